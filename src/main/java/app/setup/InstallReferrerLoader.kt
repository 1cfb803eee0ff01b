package app.setup

import a5.d_2
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.galtator.live.privat.video.MainActivity
import com.onesignal.OneSignal
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

suspend fun MainActivity.loadInstallReferrer() {
    // On a nullable value, ifEmpty fetches only for an empty string; a null value stays null and
    // is never fetched.
    Prefs.referrerUrl = Prefs.referrerUrl?.ifEmpty {
        val context = applicationContext
        d_2.a.a("getAdId:: " + Thread.currentThread().name)
        val deferred = CompletableDeferred<ReferrerDetails?>()
        val client = InstallReferrerClient.newBuilder(context.applicationContext).build()
        client.startConnection(ReferrerStateListener(deferred, client))
        // Suspends until the listener completes the deferred; a null result stores null.
        deferred.await()?.installReferrer
    }

    Prefs.adId = Prefs.adId?.ifEmpty {
        // GlobalScope.async defaults to Dispatchers.Default, so the ad-ID lookup runs off the
        // caller's thread.
        GlobalScope.async {
            AdvertisingIdClient.getAdvertisingIdInfo(this@loadInstallReferrer).id
        }.await()
    }

    if (OneSignal.getDeviceState()?.userId != null) {
        signalId = OneSignal.getDeviceState()?.userId!!
        showLoadedPage()
    } else {
        // Without a OneSignal user ID, signalId keeps its prior value and the page shows after 2
        // seconds.
        delay(2000)
        showLoadedPage()
    }
}
