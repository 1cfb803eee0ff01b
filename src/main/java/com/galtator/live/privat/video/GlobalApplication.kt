/*
 * Sets up process-wide services when the application starts: debug logging on debuggable builds,
 * the preferences file Prefs uses, then OneSignal, Kochava and Adjust, and last an activity
 * lifecycle tracker.
 */
package com.galtator.live.privat.video

import timber.log.Timber
import timber.log.Timber.DebugTree
import timber.log.Timber.Tree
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

        // Only debuggable builds have FLAG_DEBUGGABLE set, so release builds plant no debug tree
        // here.
        if (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            // Plant the debug tree into the logger
            val tree: Tree = DebugTree()
            val root: Tree = Timber.asTree()
            require(tree !== root) { "Cannot plant Timber into itself." }
            Timber.plant(tree)
        }

        // This is assigned before any SDK setup or activity tracking, so Prefs.preferences is
        // already set when activities are created.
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

        // This is registered last, after every SDK call above, so activities it tracks start with
        // those services already configured.
        registerActivityLifecycleCallbacks(ActivityTracker())
    }
}
