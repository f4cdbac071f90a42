/* Stand-in for the AppLovin MAX public API (ads are not rebuilt): the ad a stand-in loader hands out when a test sets fill. */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

public final class LoadedMaxAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public LoadedMaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public MaxAdFormat getFormat() { return format; }

    public String getAdUnitId() { return adUnitId; }

    /**
     * Fixed here; MAX gives the network that served the ad.
     */
    public String getNetworkName() { return "AppLovin"; }
}
