/* Stand-in for Google Mobile Ads (not served; ads are not rebuilt): a banner view (an empty placeholder view). */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String id) { }
    public void setAdSize(AdSize size) { }
    public void setAdListener(AdListener listener) { this.listener = listener; }

    /**
     * Loads nothing; only a listener already set hears the posted loaded or no-fill result.
     */
    public void loadAd(AdRequest request) {
        AdListener l = listener;
        if (l != null) MobileAds.report(l::onAdLoaded, l::onAdFailedToLoad);
    }
}
