// Stand-in for the SDK's ad helper that hands a page's bridge-scheme URI to the bridge host.
package com.bytedance.sdk.openadsdk.utils;

import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.JsBridge;

import org.json.JSONObject;

public final class AdUtils {
    /** The view's user agent with the SDK's version code appended. */
    public static String getUserAgent(android.webkit.WebView webView, int sdkVersion) {
        String ua = webView == null ? null : webView.getSettings().getUserAgentString();
        return (ua == null ? "" : ua + " ") + sdkVersion;
    }

    /** Turns the URI into a bridge call (host = method, query = parameters) and hands it to the bridge. */
    public static void handleUri(Uri uri, JsBridge bridge) {
        if (uri == null || bridge == null) return;
        try {
            JsBridge.CallRequest request = new JsBridge.CallRequest();
            request.method = uri.getHost();
            request.params = new JSONObject();
            for (String name : uri.getQueryParameterNames()) {
                request.params.put(name, uri.getQueryParameter(name));
            }
            bridge.handleCall(request, 1);
        } catch (Exception ignored) {
            // a malformed call is dropped
        }
    }
}
