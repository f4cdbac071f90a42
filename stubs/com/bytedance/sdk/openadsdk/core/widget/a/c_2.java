// Stand-in for the SDK's web view settings under its obfuscated name: the in-tree WebViewSettings.
package com.bytedance.sdk.openadsdk.core.widget.a;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.widget.webview.WebViewSettings;

public class c_2 {
    private final WebViewSettings settings;

    private c_2(Context context) { settings = WebViewSettings.create(context); }

    public static c_2 a(Context context) { return new c_2(context); }

    public c_2 a(boolean zoom) { settings.setZoomEnabled(zoom); return this; }

    public c_2 b(boolean hardwareAccelerated) { settings.setHardwareAccelerated(hardwareAccelerated); return this; }

    public void a(WebView webView) { settings.apply(webView); }
}
