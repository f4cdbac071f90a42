/* Stand-in for the AppLovin MAX public API (ads are not rebuilt): a loaded ad. */
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
