// Stand-in for OneSignal's push SDK (its push service can't be had here): only what the app calls.
// setAppId registers the device a second later, as a server round trip would, with a new user id
// that the install keeps and that each subscription observer is told of.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class OneSignal {
    private static final List<OSSubscriptionObserver> observers = new ArrayList<>();
    private static SharedPreferences store;

    public static void initWithContext(Context context) {
        store = context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        // Clears the observers on each init, which OneSignal does not do.
        observers.clear();
    }

    public static void setAppId(String appId) {
        if (store.getString("user_id", null) == null) {
            // Ignores appId and registers after a fixed second with no network, where OneSignal
            // registers through its server.
            new Handler(Looper.getMainLooper()).postDelayed(OneSignal::register, 1000);
        }
    }

    private static void register() {
        String userId = UUID.randomUUID().toString();
        store.edit().putString("user_id", userId).apply();
        OSSubscriptionStateChanges changes = new OSSubscriptionStateChanges(new OSSubscriptionState(userId));
        for (OSSubscriptionObserver observer : new ArrayList<>(observers)) {
            observer.onOSSubscriptionChanged(changes);
        }
    }

    public static OSDeviceState getDeviceState() {
        return store == null ? null : new OSDeviceState(store.getString("user_id", null));
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        observers.add(observer);
    }

    public static void removeSubscriptionObserver(OSSubscriptionObserver observer) {
        observers.remove(observer);
    }
}
