/*
 * Bridges the install referrer service callback to coroutine code by completing a
 * CompletableDeferred with the ReferrerDetails, or with null when setup fails or the service
 * disconnects. On success it also saves the referrer URL to Prefs. The client must have been
 * started with this listener, and the connection is ended once setup finishes.
 */
package app.setup;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import kotlinx.coroutines.CompletableDeferred;

public final class ReferrerFetcher implements InstallReferrerStateListener {

    public final CompletableDeferred deferred;
    public final InstallReferrerClient referrerClient;

    public ReferrerFetcher(CompletableDeferred deferred, InstallReferrerClient client) {
        this.deferred = deferred;
        referrerClient = client;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // Completes with null only while the deferred is still incomplete, so a
        // disconnect after completion does not complete a second time.
        if (!deferred.isCompleted()) deferred.complete(null);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerResponse.OK) {
            ReferrerDetails response;
            try {
                // getInstallReferrer is called twice: once for the stored URL and once for the
                // completion value. If either call throws, the deferred gets null, and if the
                // first throws, nothing is saved.
                Prefs.INSTANCE.setReferrerUrl(referrerClient.getInstallReferrer().getInstallReferrer());
                response = referrerClient.getInstallReferrer();
            } catch (RemoteException e) {
                response = null;
            }
            deferred.complete(response);
        } else deferred.complete(null);
        // Runs for every response code, after the deferred has been completed.
        referrerClient.endConnection();
    }
}
