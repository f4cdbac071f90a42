// Stand-in for the ad SDK's public ad view: a layout holding a web view that renders the ad's HTML.
package com.applovin.adview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.applovin.impl.sdk.ad.AdDialogContent;
import com.applovin.sdk.AppLovinAd;

public class AppLovinAdView extends RelativeLayout {
    private final WebView webView;
    private AppLovinAd renderedAd;
    private final com.applovin.impl.adview.AdViewController controller = new com.applovin.impl.adview.AdViewController(this);

    public AppLovinAdView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void renderAd(AppLovinAd ad) {
        renderedAd = ad;
        // Only an AdDialogContent with HTML gets drawn here, and any other ad is only stored,
        // whereas the SDK's view renders the ad it is given.
        String html = ad instanceof AdDialogContent ? ((AdDialogContent) ad).getHtml() : null;
        if (html != null) webView.loadDataWithBaseURL("/", html, "text/html", "UTF-8", null);
    }

    public com.applovin.impl.adview.AdViewController getController() { return controller; }

    public WebView getWebView() { return webView; }
}
