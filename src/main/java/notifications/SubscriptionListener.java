/*
 * Copies the user id from each subscription change into the activity's public signalId. A change
 * whose new state has no id is skipped, so an id already stored is never cleared.
 */
package notifications;

import com.galtator.live.privat.video.MainActivity;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;

/**
 * Keeps the OneSignal user id that a subscription change brings in the activity's signalId.
 */
public final class SubscriptionListener implements OSSubscriptionObserver {
    public final MainActivity activity;

    public SubscriptionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges changes) {
        String userId = changes.getTo().getUserId();
        if (userId != null) {
            activity.signalId = userId;
        }
    }
}
