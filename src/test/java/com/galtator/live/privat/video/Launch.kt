/*
 * Shared test helpers. playStoreAnswers installs a fake Play Store package, service and intent
 * filter, so that the install-referrer bind reaches PlayStoreReferrerService with a chosen
 * referrer. launch first lets OneSignal's delayed registration run, then builds MainActivity and
 * polls the main looper until the WebView has loaded a URL. idle moves the looper clock forward;
 * idleUntil runs posted work without moving it, leaving time for background threads to post back.
 */
package com.galtator.live.privat.video

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import com.google.android.finsky.externalreferrer.PlayStoreReferrerService
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Makes the Play Store stand-in reachable, as the installreferrer library looks for it. */
fun playStoreAnswers(referrer: String) {
    val app = RuntimeEnvironment.getApplication()
    val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
    shadowOf(app.packageManager).apply {
        // The installed package, the service and its intent filter together let the bind intent
        // resolve.
        installPackage(PackageInfo().apply { packageName = service.packageName; versionCode = 80837300 })
        addServiceIfNotPresent(service)
        addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
    }
    // Every bind to that component gets this binder, which answers with the referrer and
    // timestamps 1 and 2.
    shadowOf(app).setComponentNameAndServiceForBindService(service, PlayStoreReferrerService(referrer, 1, 2))
}

fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper, without moving its clock, until [done] holds (background work posts back). */
fun idleUntil(done: () -> Boolean) {
    // 500 passes with a 10 ms sleep each allow about five seconds before failing.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/** Starts MainActivity once OneSignal has registered the device, and waits for its page. */
fun launch(): MainActivity {
    // The one second covers OneSignal's delayed registration, so the activity starts with a user
    // id.
    idle(1000)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idleUntil { shadowOf(activity.getBinding().webView).lastLoadedUrl != null }
    return activity
}
