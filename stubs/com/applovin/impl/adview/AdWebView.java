// Stand-in for the ad SDK's ad web view (descriptive name): a WebView with JavaScript on and the ad client set.
package com.applovin.impl.adview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.applovin.impl.sdk.SdkContext;

public class AdWebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(AdWebViewClient client, SdkContext sdk, Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(client);
    }
}
