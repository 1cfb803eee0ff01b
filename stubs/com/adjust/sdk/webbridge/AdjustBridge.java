// Stand-in for Adjust's web bridge (see Adjust.java): the JavaScript interface that it puts on a
// WebView while registered.
package com.adjust.sdk.webbridge;

import android.app.Application;
import android.webkit.WebView;

public final class AdjustBridge {
    private static AdjustBridge instance;
    private final WebView webView;

    private AdjustBridge(WebView webView) {
        this.webView = webView;
    }

    /**
     * Only attaches the interface and ignores the application, which Adjust's bridge uses to start
     * its web SDK.
     */
    public static AdjustBridge registerAndGetInstance(Application application, WebView webView) {
        instance = new AdjustBridge(webView);
        webView.addJavascriptInterface(instance, "AdjustBridge");
        return instance;
    }

    public static void unregister() {
        if (instance != null) {
            instance.webView.removeJavascriptInterface("AdjustBridge");
            instance = null;
        }
    }
}
