/* Stand-in for the AppLovin MAX public API (ads are not rebuilt): events of a banner view. */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);
    void onAdCollapsed(MaxAd ad);
}
