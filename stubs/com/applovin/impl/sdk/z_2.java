// Stand-in for the ad SDK's per-ad-unit load record (short name): the last ad loaded for each ad unit; a is what a bid request sends about it.
package com.applovin.impl.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class z_2 {
    public static class a {
        private final String networkName, creativeId, adFormat, placement;
        a(String networkName, String creativeId, String adFormat, String placement) {
            this.networkName = networkName; this.creativeId = creativeId; this.adFormat = adFormat; this.placement = placement;
        }
        public String b() { return networkName; }
        public String c() { return creativeId; }
        public String d() { return adFormat; }
        public String e() { return placement; }
    }

    private final Map<String, a> byAdUnit = new ConcurrentHashMap<>();

    /** Records a loaded mediated ad. */
    public void a(com.applovin.impl.mediation.a.a ad) {
        byAdUnit.put(ad.getAdUnitId(), new a(ad.getNetworkName(), ad.Q(), ad.getFormat() != null ? ad.getFormat().getLabel() : null, null));
    }

    /** The record of an ad unit, or null. */
    public a a(String adUnitId) { return adUnitId == null ? null : byAdUnit.get(adUnitId); }
}
