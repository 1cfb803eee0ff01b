// Stand-in for OneSignal's subscription change (see OneSignal.java): the state it changed to.
package com.onesignal;

/**
 * Lacks getFrom, which OneSignal's change object also has.
 */
public final class OSSubscriptionStateChanges {
    private final OSSubscriptionState to;

    OSSubscriptionStateChanges(OSSubscriptionState to) {
        this.to = to;
    }

    public OSSubscriptionState getTo() {
        return to;
    }
}
