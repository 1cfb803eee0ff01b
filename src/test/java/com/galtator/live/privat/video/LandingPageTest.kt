/*
 * Tests how MainActivity builds and loads its landing URL and reports progress, and tests the
 * coroutine error handler used while the URL is built. The URL joins the stored ad id, the
 * android_id setting, the OneSignal user id, the Kochava device id and the URL-encoded install
 * referrer. expectedUrl rebuilds it from the same sources after start-up. Some tests make the Play
 * Store referrer service reachable through playStoreAnswers; others leave it out and take the
 * fallback path, where the page loads after two seconds.
 */
package com.galtator.live.privat.video

import android.net.Uri
import android.provider.Settings
import android.view.View
import app.setup.IoExceptionHandler
import app.setup.Prefs
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.kochava.base.Tracker
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineExceptionHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.PrintStream
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class LandingPageTest {
    /**
     * Reads every id at call time, so it only matches once start-up has made them.
     */
    private fun expectedUrl(activity: MainActivity, referrer: String) =
        "https://landing.example?utm_source=UTM_SOURCE_ID&gid=${Prefs.INSTANCE.adId}" +
            "&dv=${Settings.Secure.getString(activity.contentResolver, "android_id")}" +
            "&sh=${OneSignal.getDeviceState().userId}&koch=${Tracker.getDeviceId()}&ff=${Uri.encode(referrer)}"

    @Test
    fun startLoadsLandingUrlWithReferrerAndIds() {
        val referrer = "utm_source=google&utm_medium=cpc#a+b"
        // Must come before launch, because the activity fetches the referrer while it starts.
        playStoreAnswers(referrer)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, "android_id", "device-1")
        val activity = launch()
        val url = shadowOf(activity.getBinding().webView).lastLoadedUrl
        println("Landing URL: $url")
        // Both ids must exist before the URL is built, or gid or koch would be empty.
        assertFalse(Prefs.INSTANCE.adId.isEmpty() || Tracker.getDeviceId().isEmpty())
        assertTrue(url.contains("&dv=device-1&"))
        assertEquals(expectedUrl(activity, referrer), url)
        // The referrer's own &, =, # and + stay inside the ff value.
        assertEquals(referrer, Uri.parse(url).getQueryParameter("ff"))
        // utm_medium sits inside the encoded referrer, so it is not a query parameter of its own.
        assertNull(Uri.parse(url).getQueryParameter("utm_medium"))
        // The fetched referrer is stored, so a later start uses it without asking the service
        // again.
        assertEquals(referrer, Prefs.INSTANCE.referrerUrl)
        // 50 here, against 30 in the fallback test below, where no referrer arrives.
        assertEquals(50, activity.getBinding().progressBar.progress)
    }

    @Test
    fun storedReferrerIsKeptAndNotFetched() {
        // A referrer already in Prefs wins; the service's fresh answer is never used.
        Prefs.INSTANCE.referrerUrl = "stored"
        playStoreAnswers("fresh")
        val activity = launch()
        assertEquals(expectedUrl(activity, "stored"), shadowOf(activity.getBinding().webView).lastLoadedUrl)
    }

    @Test
    fun withoutPlayStoreOrOneSignalIdThePageLoadsTwoSecondsLater() {
        // Expected in gid unchanged, so start-up must not overwrite a stored ad id.
        Prefs.INSTANCE.adId = "stored-ad-id"
        // Built directly rather than through launch, so OneSignal has not registered yet and no
        // Play Store service is reachable.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = shadowOf(activity.getBinding().webView)
        assertEquals(30, activity.getBinding().progressBar.progress)
        // Nothing is loaded at 1999 ms; the next millisecond runs the delayed load.
        idle(1999)
        assertNull(webView.lastLoadedUrl)
        idle(1)
        // The OneSignal id arrived after a second, through SubscriptionListener.
        assertEquals(OneSignal.getDeviceState().userId, activity.signalId)
        assertEquals(expectedUrl(activity, ""), webView.lastLoadedUrl)
        assertTrue(webView.lastLoadedUrl.contains("gid=stored-ad-id&"))
    }

    @Test
    fun pageStartedAndFinishedMoveProgressAndShowContent() {
        val activity = launch()
        val binding = activity.getBinding()
        // The client is called directly, so these checks need no real page load.
        val client = shadowOf(binding.webView).webViewClient
        client.onPageStarted(binding.webView, "https://landing.example", null)
        assertEquals(70, binding.progressBar.progress)
        assertEquals(View.GONE, binding.contentView.visibility)
        client.onPageFinished(binding.webView, "https://landing.example")
        assertEquals(View.VISIBLE, binding.contentView.visibility)
        assertEquals(View.GONE, binding.progressBar.visibility)
    }

    @Test
    fun handlerPrintsIoAndPlayServicesErrorsOnly() {
        val err = ByteArrayOutputStream()
        val stderr = System.err
        System.setErr(PrintStream(err, true))
        try {
            // Built with the Key that every CoroutineExceptionHandler shares.
            val handler = IoExceptionHandler(CoroutineExceptionHandler.Key)
            handler.handleException(EmptyCoroutineContext, IllegalStateException("silent"))
            // Other exception types are swallowed and print nothing.
            assertEquals("", err.toString())
            handler.handleException(EmptyCoroutineContext, IOException("io"))
            handler.handleException(EmptyCoroutineContext, GooglePlayServicesRepairableException(1, "repairable", android.content.Intent()))
            // This exception carries only an error code, so only its class name is checked below.
            handler.handleException(EmptyCoroutineContext, GooglePlayServicesNotAvailableException(9))
        } finally {
            // Restores stderr before the asserts, so a failed check cannot leave the capture in
            // place.
            System.setErr(stderr)
        }
        assertTrue(err.toString().contains("IOException: io"))
        assertTrue(err.toString().contains("GooglePlayServicesRepairableException: repairable"))
        assertTrue(err.toString().contains("GooglePlayServicesNotAvailableException"))
    }

    @Test
    fun loaderFailureReachesTheHandlerNotTheThread() {
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        val uncaught = mutableListOf<Throwable>()
        thread.setUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            // With preferences cleared the loader fails, and the test expects the coroutine
            // handler to absorb that failure.
            Prefs.preferences = null
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Three seconds cover the one-second registration and the two-second fallback wait.
            idle(3000)
            assertFalse(activity.isFinishing)
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
        assertEquals(emptyList<Throwable>(), uncaught)
    }
}
