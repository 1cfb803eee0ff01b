/*
 * Fills in the stored install referrer and advertising id when they are empty, records the
 * OneSignal user id if there is one, and then loads MainActivity's start page. PageLoader wraps
 * this so MainActivity can run it as a plain suspend block.
 */
package app.setup

import timber.log.Timber
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import kotlinx.coroutines.CoroutineScope
import com.galtator.live.privat.video.MainActivity
import com.onesignal.OneSignal
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

suspend fun MainActivity.loadInstallReferrer() {
    // ?.ifEmpty runs the fetch only when the stored value is an empty string; a null value stays
    // null and nothing is fetched.
    Prefs.INSTANCE.referrerUrl = Prefs.INSTANCE.referrerUrl?.ifEmpty {
        val context = applicationContext
        Timber.d("getAdId:: " + Thread.currentThread().name)
        val deferred = CompletableDeferred<ReferrerDetails?>()
        val client = InstallReferrerClient.newBuilder(context.applicationContext).build()
        client.startConnection(ReferrerFetcher(deferred, client))
        deferred.await()?.installReferrer
    }

    // Same rule as the referrer: AdIdLoader runs only for an empty stored id, and this call waits
    // for its result.
    Prefs.INSTANCE.adId = Prefs.INSTANCE.adId?.ifEmpty {
        @Suppress("UNCHECKED_CAST")
        GlobalScope.async(
            block = AdIdLoader(this@loadInstallReferrer, null) as suspend CoroutineScope.() -> String
        ).await()
    }

    if (OneSignal.getDeviceState()?.userId != null) {
        signalId = OneSignal.getDeviceState()?.userId!!
        MainActivity.loadStartPage(this)
    } else {
        // With no OneSignal user id, this waits two seconds and then loads the start page anyway,
        // leaving signalId unchanged.
        delay(2000)
        MainActivity.loadStartPage(this)
    }
}

/** MainActivity's page loader: runs [loadInstallReferrer]. */
class PageLoader(private val activity: MainActivity) : suspend () -> Unit {
    override suspend fun invoke() = activity.loadInstallReferrer()
}
