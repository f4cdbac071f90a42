// Stand-in name: the bid request's ad specification under its short name; the one specification is the in-tree bidding.AdSpecification, this gives its short getters.
package com.applovin.impl.mediation.b;

import com.applovin.impl.mediation.bidding.AdSpecification;

import org.json.JSONArray;

import java.util.List;

public class a_2 extends AdSpecification {
    public a_2(String networkName, String adUnitId, String placementId, String adapterVersion, String sdkVersion, int timeoutMs, int retryCount,
               String bidToken, JSONArray extras, List<String> allowedTypes, List<String> blockedTypes) {
        super(networkName, adUnitId, placementId, adapterVersion, sdkVersion, timeoutMs, retryCount, bidToken, extras, allowedTypes, blockedTypes);
    }

    public String b() { return getBidToken(); }
    public String c() { return getAdUnitId(); }
    public String d() { return getPlacementId(); }
    public String e() { return getAdapterVersion(); }
    public String f() { return getSdkVersion(); }
    public int g() { return getTimeoutMs(); }
    public int h() { return getRetryCount(); }
    public String i() { return getNetworkName(); }
    public JSONArray j() { return getExtras(); }
    public List<String> k() { return getAllowedTypes(); }
    public List<String> l() { return getBlockedTypes(); }
}
