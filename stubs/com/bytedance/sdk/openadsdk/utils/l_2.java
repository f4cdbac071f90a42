// Stand-in for the SDK's user-agent builder (obfuscated name): the SDK's own suffix is not here, the web view keeps its user agent.
package com.bytedance.sdk.openadsdk.utils;

import android.webkit.WebView;

public final class l_2 {
    public static String a(WebView webView, int versionCode) {
        return webView == null ? null : webView.getSettings().getUserAgentString();
    }
}
