// Stand-in for OneSignal's device state (see OneSignal.java).
package com.onesignal;

/**
 * Only the user id, unlike OneSignal's fuller device state.
 */
public final class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
