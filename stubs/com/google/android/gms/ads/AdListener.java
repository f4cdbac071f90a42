/* Stand-in for Google Mobile Ads (not served; ads are not rebuilt): events of a banner or native load. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }
    public void onAdFailedToLoad(LoadAdError error) { }
    public void onAdOpened() { }
    public void onAdClicked() { }
    public void onAdClosed() { }
    public void onAdImpression() { }
}
