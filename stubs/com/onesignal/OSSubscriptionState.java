// Stand-in for OneSignal's subscription state (see OneSignal.java).
package com.onesignal;

/**
 * Only the user id, unlike OneSignal's fuller subscription state.
 */
public final class OSSubscriptionState {
    private final String userId;

    OSSubscriptionState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
