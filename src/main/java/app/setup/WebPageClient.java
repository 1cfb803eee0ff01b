/*
 * Drives the activity's loading UI as the WebView loads pages. When a page starts, the progress
 * bar is set to 70; when it finishes, the content view is shown and the bar is hidden. Both URLs
 * are logged through Timber.
 */
package app.setup;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtator.live.privat.video.MainActivity;

import timber.log.Timber;

public final class WebPageClient extends WebViewClient {

    public final MainActivity activity;

    public WebPageClient(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Timber.d("onPageFinished: " + url);
        // Runs for each finished page, so the content view stays visible on later loads.
        activity.getBinding().contentView.setVisibility(View.VISIBLE);
        activity.getBinding().progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        Timber.d("onPageStarted: " + url);
        // A fixed value, not the page's actual load progress.
        activity.getBinding().progressBar.setProgress(70);
    }
}
