/*
 * Robolectric tests for the application's start-up and MainActivity's lifecycle wiring, checked
 * through the stubbed SDKs' static fields. The first test relies on the application's onCreate
 * having run in its default, non-debuggable state, so preferences, the Adjust config and the
 * Kochava configuration exist and no Timber tree is planted. The other tests drive MainActivity
 * with an activity controller and read the stubs' state, or attach a VisibilityObserver to a
 * StateRegistry and read its flag.
 */
package com.galtator.live.privat.video

import android.content.pm.ApplicationInfo
import app.lifecycle.StateRegistry
import app.lifecycle.VisibilityObserver
import app.setup.Prefs
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.kochava.base.Tracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppPartsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startSetsUpPrefsAndTrackersAndPlantsNoTreeWhenNotDebuggable() {
        assertEquals(0, Timber.treeCount())
        Prefs.INSTANCE.adId = "ad"
        // Shows that Prefs keeps adId in the User_data preferences file, not only in memory.
        assertEquals("ad", app.getSharedPreferences("User_data", 0).getString("adId", ""))
        val adjust = Adjust.config
        assertEquals(listOf("ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION, LogLevel.WARN),
            listOf(adjust.appToken, adjust.environment, adjust.logLevel))
        assertEquals("KOCHAVA_APP_GUID", Tracker.configuration.appGuid)
    }

    @Test
    fun debuggableStartPlantsTheDebugTree() {
        // The flag is set after Robolectric has already run onCreate, so onCreate is called again
        // by hand.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        app.onCreate()
        try {
            assertTrue(Timber.forest().single() is Timber.DebugTree)
        } finally {
            // Timber's forest is static, so the tree is removed to keep it from other tests.
            Timber.uprootAll()
        }
    }

    @Test
    fun activityForwardsSessionsAndHoldsTheBridgeAndObserverUntilDestroyed() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val webView = controller.get().getBinding().webView
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertNotNull(shadowOf(webView).getJavascriptInterface("AdjustBridge"))
        controller.pause()
        assertFalse(Adjust.resumed)
        controller.resume()
        assertTrue(Adjust.resumed)
        // Destroying the activity must unregister the Adjust bridge, which takes its JavaScript
        // interface off the WebView.
        controller.pause().stop().destroy()
        assertNull(shadowOf(webView).getJavascriptInterface("AdjustBridge"))
        // OneSignal registers a second after the start; the destroyed activity is no longer told.
        idle(1000)
        assertEquals("", controller.get().signalId)
    }

    @Test
    fun visibilityObserverKeepsStartedFromStartToStop() {
        val registry = StateRegistry()
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // Added after create, so the first started state the observer sees comes with start.
        controller.get().lifecycle.addObserver(VisibilityObserver(registry))
        assertFalse(registry.started)
        controller.start().resume().pause()
        assertTrue(registry.started)
        controller.stop().destroy()
        assertFalse(registry.started)
    }
}
