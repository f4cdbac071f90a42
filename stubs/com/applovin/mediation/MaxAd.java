// Stand-in for the ad SDK's public mediated-ad interface.
package com.applovin.mediation;

/**
 * This stub declares only the format, ad unit id and network name, while the public MaxAd
 * interface also declares other getters, such as getCreativeId, getPlacement and getRevenue.
 */
public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();
}
