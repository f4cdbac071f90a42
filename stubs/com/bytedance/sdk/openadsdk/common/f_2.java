// Stand-in for the SDK's provider of a shared web view (obfuscated name): the view (d), page scrolled up (a) or down (b), load progress.
package com.bytedance.sdk.openadsdk.common;

import android.webkit.WebView;

import com.bytedance.sdk.component.widget.SSWebView;

public interface f_2 {
    SSWebView d();

    void a();

    void b();

    void a(WebView view, int progress);
}
