/* Stand-in for Facebook Audience Network (not served; ads are not rebuilt): a native ad with no content of its own. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private boolean loaded;

    public NativeAd(Context context, String placementId) { }

    public LoadConfig.Builder buildLoadAdConfig() { return new LoadConfig.Builder(); }

    public void loadAd(LoadConfig config) {
        loaded = AudienceNetworkAds.fill;
        AudienceNetworkAds.report(this, config.listener);
    }

    public boolean isAdLoaded() { return loaded; }
    public boolean isAdInvalidated() { return false; }
    /**
     * Gives empty text and registers nothing, while the library serves the loaded ad's text and
     * tracks clicks.
     */
    public String getAdBodyText() { return ""; }
    public String getAdSocialContext() { return ""; }
    public String getAdCallToAction() { return ""; }
    public boolean hasCallToAction() { return false; }
    public void unregisterView() { }
    public void registerViewForInteraction(View view, MediaView media, ImageView icon, List<View> clickable) { }
}
