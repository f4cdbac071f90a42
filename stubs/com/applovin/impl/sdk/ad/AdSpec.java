// Stand-in for the ad SDK's ad spec (descriptive name; ad.b_2 is its short name): zone, size and type of a requested ad.
package com.applovin.impl.sdk.ad;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

public class AdSpec {
    private final String zoneId;
    private final AppLovinAdSize size;
    private final AppLovinAdType type;

    public AdSpec(String zoneId, AppLovinAdSize size, AppLovinAdType type) {
        this.zoneId = zoneId; this.size = size; this.type = type;
    }

    public static AdSpec of(String zoneId) { return new AdSpec(zoneId, AppLovinAdSize.INTERSTITIAL, AppLovinAdType.REGULAR); }

    public String getZoneId() { return zoneId; }
    public String getId() { return zoneId; }
    public String a() { return zoneId; }
    public AppLovinAdSize getSize() { return size; }
    public AppLovinAdType getType() { return type; }

    @Override public boolean equals(Object o) {
        return o instanceof AdSpec && java.util.Objects.equals(zoneId, ((AdSpec) o).zoneId)
                && size == ((AdSpec) o).size && type == ((AdSpec) o).type;
    }
    @Override public int hashCode() { return java.util.Objects.hash(zoneId, size, type); }
    @Override public String toString() { return "AdSpec{zone=" + zoneId + ", size=" + size + ", type=" + type + "}"; }
}
