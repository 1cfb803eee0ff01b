package com.galtator.live.privat.video

import a5.a_2
import a5.c_2
import a5.d_2
import android.app.Application
import android.content.pm.ApplicationInfo
import app.setup.ActivityTracker
import app.setup.Prefs
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.kochava.base.Tracker
import com.onesignal.OneSignal

class GlobalApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        // Bitwise check: the debug tree is planted only when the app is built debuggable.
        if (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            // Plant the debug tree into the logger
            val tree: c_2 = a_2()
            val root: c_2 = d_2.a
            // Planting the root tree into its own list would make it dispatch to itself, so this
            // throws IllegalArgumentException.
            require(tree !== root) { "Cannot plant Timber into itself." }
            val trees = d_2.b
            synchronized(trees) {
                trees.add(tree)
                // The array is rebuilt under the same lock, so it always matches the list.
                d_2.c = trees.toTypedArray()
            }
        }

        Prefs.preferences = getSharedPreferences("User_data", MODE_PRIVATE)

        // OneSignal
        OneSignal.initWithContext(this)
        OneSignal.setAppId("ONESIGNAL_APP_ID")

        // Kochava
        Tracker.configure(
            Tracker.Configuration(applicationContext)
                .setAppGuid("KOCHAVA_APP_GUID")
        )

        // Adjust
        Adjust.onCreate(
            AdjustConfig(
                this,
                "ADJUST_APP_TOKEN",
                AdjustConfig.ENVIRONMENT_PRODUCTION
            ).apply {
                setLogLevel(LogLevel.WARN)
            }
        )

        registerActivityLifecycleCallbacks(ActivityTracker())
    }
}
