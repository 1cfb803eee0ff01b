/*
 * Hosts one WebView that loads a remote landing page whose query string carries device,
 * advertising and push-subscription identifiers. onCreate builds the view, registers the push
 * subscription observer and the Adjust web bridge, then launches the page loader in the lifecycle
 * coroutine scope. loadStartPage builds the URL with buildUrl and loads it. signalId starts empty
 * and is read by buildUrl, so a URL built before it is assigned carries an empty sh value.
 * onDestroy undoes the two registrations made in onCreate.
 */
package com.galtator.live.privat.video;

import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import kotlinx.coroutines.BuildersKt;

import com.adjust.sdk.webbridge.AdjustBridge;
import com.kochava.base.Tracker;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OneSignal;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CompletableJob;

import databinding.ActivityMainBinding;

import kotlinx.coroutines.Dispatchers;

import kotlin.Lazy;
import kotlin.LazyKt;

import timber.log.Timber;

import notifications.SubscriptionListener;

import app.setup.IoExceptionHandler;
import app.setup.PageLoader;
import app.setup.ExitConfirmation;
import app.setup.Prefs;
import app.setup.SuspendBlockInvoker;
import app.setup.WebPageClient;

public final class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_INT = 0;
    public long lastBackPressTime;
    public AlertDialog exitDialog;
    /**
     * Inflated on the first getBinding call; every later call returns the same instance, so
     * setContentView and the later WebView and progress bar lookups share one view tree.
     */
    public final Lazy<ActivityMainBinding> binding = LazyKt.lazy(() -> ActivityMainBinding.inflate(getLayoutInflater()));
    public String signalId = "";
    public final long delayMillis = 400L;
    public final CoroutineExceptionHandler exceptionHandler = new IoExceptionHandler(CoroutineExceptionHandler.Key);
    public final OSSubscriptionObserver subscriptionObserver = new SubscriptionListener(this);

    /**
     * Moves the progress bar from the 30 set in onCreate to 50. The logged URL comes from a second
     * buildUrl call with the same inputs.
     */
    public static final void loadStartPage(MainActivity mainActivity) {
        mainActivity.getBinding().progressBar.setProgress(50);
        mainActivity.getBinding().webView.loadUrl(mainActivity.buildUrl());
        Timber.d("url: signalId: " + mainActivity.signalId + ",  " + mainActivity.buildUrl());
    }

    @Override
    public void onBackPressed() {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ExitConfirmation(this));
        // Dispatchers.Main is not the immediate dispatcher, so the launched coroutine is queued to
        // run later on the main thread, after this assignment.
        this.lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);
        getBinding().progressBar.setProgress(30);
        // Removed in onDestroy with the same instance, so this field must stay the one registered
        // here.
        OneSignal.addSubscriptionObserver(this.subscriptionObserver);
        WebView webView = getBinding().webView;
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        AdjustBridge.registerAndGetInstance(getApplication(), getBinding().webView);
        PageLoader pageLoader = new PageLoader(this);
        Lifecycle lifecycle = getLifecycle();
        // Reuse the lifecycle's coroutine scope, or create and register one if none is stored yet.
        LifecycleCoroutineScopeImpl scope;
        // If compareAndSet fails because another scope was stored first, the loop re-reads the
        // reference and uses that stored scope, so each lifecycle gets only one registered scope.
        while (true) {
            scope = (LifecycleCoroutineScopeImpl) lifecycle.getInternalScopeRef().get();
            if (scope != null) {
                break;
            }
            // A SupervisorJob keeps one failing child from cancelling the whole scope.
            CompletableJob job = SupervisorKt.SupervisorJob(null);
            CoroutineContext scopeContext = job.plus(Dispatchers.getMain().getImmediate());
            scope = new LifecycleCoroutineScopeImpl(lifecycle, scopeContext);
            if (lifecycle.getInternalScopeRef().compareAndSet(null, scope)) {
                scope.register();
                break;
            }
        }
        // Runs in the lifecycle scope, so the page loader is cancelled with the activity;
        // exceptionHandler receives exceptions it does not handle.
        BuildersKt.launch(scope, Dispatchers.getMain().plus(this.exceptionHandler), CoroutineStart.DEFAULT, new SuspendBlockInvoker(pageLoader));
    }

    @Override
    public void onDestroy() {
        // Both unregistrations come before super.onDestroy.
        AdjustBridge.unregister();
        OneSignal.removeSubscriptionObserver(this.subscriptionObserver);
        super.onDestroy();
    }

    public final ActivityMainBinding getBinding() {
        return this.binding.getValue();
    }

    public final String buildUrl() {
        try {
            String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
            String deviceId = Tracker.getDeviceId();
            Uri.Builder builder = new Uri.Builder();
            Uri.Builder hostBuilder = builder.scheme("https").authority("landing.example")
                    .appendQueryParameter("utm_source", "UTM_SOURCE_ID");
            Uri.Builder paramsBuilder = hostBuilder.appendQueryParameter("gid", Prefs.preferences.getString("adId", ""))
                    .appendQueryParameter("dv", androidId).appendQueryParameter("sh", signalId)
                    .appendQueryParameter("koch", deviceId);
            paramsBuilder.appendQueryParameter("ff", Prefs.preferences.getString("referrer_url", ""));
            // Keeps the percent-encoding added by appendQueryParameter, so a value's &, =, # or +
            // stays inside that value.
            return builder.build().toString();
        } catch (Throwable throwable) {
            // Any failure, including the Settings or Tracker lookups, reaches the caller as the
            // original exception rather than a wrapped one.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any exception unchanged, without declaring checked ones.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
