// Stand-in for the ad SDK's ad spec under its short name; the one class is AdSpec.
package com.applovin.impl.sdk.ad;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

public class b_2 extends AdSpec {
    public b_2(String zoneId, AppLovinAdSize size, AppLovinAdType type) {
        super(zoneId, size, type);
    }
}
