// Stand-in for the ad SDK's request zone kind (descriptive name): an ad spec (ad.b_2) that also says how the ad was asked for (by zones or by an ad spec).
package com.applovin.impl.sdk.ad;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

public class AdType extends b_2 {
    public static final AdType ZONES = new AdType(null, AppLovinAdSize.INTERSTITIAL, AppLovinAdType.REGULAR);
    public static final AdType AD_SPEC = new AdType(null, AppLovinAdSize.INTERSTITIAL, AppLovinAdType.REGULAR);

    public AdType(String zoneId, AppLovinAdSize size, AppLovinAdType type) { super(zoneId, size, type); }

    /** The zone kind of a spec. */
    public static AdType of(AdSpec spec) { return new AdType(spec.getZoneId(), spec.getSize(), spec.getType()); }
}
