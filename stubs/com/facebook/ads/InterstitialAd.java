/* Stand-in for Facebook Audience Network (not served; ads are not rebuilt): an interstitial; a show reports displayed, then dismissed. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private boolean loaded;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) { }

    public LoadConfig.Builder buildLoadAdConfig() { return new LoadConfig.Builder(); }
    public ShowConfig.Builder buildShowAdConfig() { return new ShowConfig.Builder(); }

    public void loadAd(LoadConfig config) {
        listener = (InterstitialAdListener) config.listener;
        loaded = AudienceNetworkAds.fill;
        AudienceNetworkAds.report(this, listener);
    }

    public boolean isAdLoaded() { return loaded; }
    public boolean isAdInvalidated() { return false; }

    /**
     * Reports displayed and dismissed at once without showing anything; in the library, dismissed
     * comes when the user closes the ad.
     */
    public boolean show(ShowConfig config) {
        if (!loaded) return false;
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }
}
