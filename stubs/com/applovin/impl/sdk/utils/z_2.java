// Stand-in for the ad SDK's web view disposal (short name): takes a web view out of its parent and destroys it.
package com.applovin.impl.sdk.utils;

import android.view.ViewGroup;
import android.webkit.WebView;

public class z_2 {
    public static void a(WebView webView) {
        if (webView == null) return;
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }
}
