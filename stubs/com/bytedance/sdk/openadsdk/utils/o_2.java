// Stand-in for the SDK's web view URL loader (obfuscated name).
package com.bytedance.sdk.openadsdk.utils;

import android.text.TextUtils;

import com.bytedance.sdk.component.widget.SSWebView;

public final class o_2 {
    public static void a(SSWebView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) view.loadUrl(url);
    }
}
