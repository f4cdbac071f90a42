// Stand-in for the ad SDK's ad web-view client (descriptive name): every page load goes through processUrl.
package com.applovin.impl.adview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.applovin.impl.sdk.SdkContext;

public class AdWebViewClient extends WebViewClient {
    protected final Object owner;
    protected final SdkContext sdk;

    public AdWebViewClient(Object owner, SdkContext sdk) { this.owner = owner; this.sdk = sdk; }

    /** Handles a URL the page goes to; true when handled. */
    public boolean processUrl(WebView view, String url) { return false; }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) { return processUrl(view, url); }
    @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) { return processUrl(view, request.getUrl().toString()); }
}
