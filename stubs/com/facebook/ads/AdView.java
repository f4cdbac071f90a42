/* Stand-in for Facebook Audience Network (not served; ads are not rebuilt): a banner view (an empty placeholder view). */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize size) { super(context); }

    public LoadConfig.Builder buildLoadAdConfig() { return new LoadConfig.Builder(); }
    /**
     * Sends no request, unlike the library; the result follows AudienceNetworkAds.fill.
     */
    public void loadAd(LoadConfig config) { AudienceNetworkAds.report(this, config.listener); }
    public boolean isAdInvalidated() { return false; }
}
