// Stand-in for the SDK's user-agent builder (obfuscated name): the web view's user agent with the SDK's version code.
package com.bytedance.sdk.openadsdk.utils;

import android.webkit.WebView;

public final class l_2 {
    public static String a(WebView webView, int versionCode) {
        String ua = webView == null ? null : webView.getSettings().getUserAgentString();
        return (ua == null ? "" : ua + " ") + "open_news open_news_u_s/" + versionCode;
    }
}
