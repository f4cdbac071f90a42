// Stand-in for the SDK's web view disposal (obfuscated name).
package com.bytedance.sdk.openadsdk.core;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class aa {
    public static void a(WebView webView) {
        if (webView == null) return;
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.stopLoading();
        webView.destroy();
    }
}
