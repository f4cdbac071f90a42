// Stand-in for the ad SDK's ad spec under its short name; the one class is AdSpec.
package com.applovin.impl.sdk.ad;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

public class b_2 extends AdSpec {
    public b_2(String zoneId, AppLovinAdSize size, AppLovinAdType type) {
        super(zoneId, size, type);
    }

    /** The MAX format the spec stands for. */
    public com.applovin.mediation.MaxAdFormat b() {
        if (getSize() == AppLovinAdSize.BANNER) return com.applovin.mediation.MaxAdFormat.BANNER;
        if (getSize() == AppLovinAdSize.LEADER) return com.applovin.mediation.MaxAdFormat.LEADER;
        if (getSize() == AppLovinAdSize.MREC) return com.applovin.mediation.MaxAdFormat.MREC;
        if (getSize() == AppLovinAdSize.NATIVE) return com.applovin.mediation.MaxAdFormat.NATIVE;
        if (getType() == AppLovinAdType.INCENTIVIZED) return com.applovin.mediation.MaxAdFormat.REWARDED;
        if (getType() == AppLovinAdType.APP_OPEN) return com.applovin.mediation.MaxAdFormat.APP_OPEN;
        return com.applovin.mediation.MaxAdFormat.INTERSTITIAL;
    }
}
