// Stand-in for the ad SDK's WebView helper: loads a URL, ignoring a view that is gone.
package com.bytedance.sdk.component.utils;

import android.webkit.WebView;

public final class WebViewUtils {
    private WebViewUtils() { }

    public static void loadUrl(WebView webView, String url) {
        if (webView == null || url == null) return;
        try {
            webView.loadUrl(url);
        } catch (Throwable ignored) {
        }
    }

    public static void runScript(WebView webView, String script) {
        if (webView == null || script == null) return;
        webView.evaluateJavascript(script, null);
    }
}
