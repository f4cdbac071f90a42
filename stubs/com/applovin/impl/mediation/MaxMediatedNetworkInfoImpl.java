// Stand-in for the ad SDK's mediated-network info: read from the adapter info JSON.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxMediatedNetworkInfo;

import org.json.JSONObject;

public class MaxMediatedNetworkInfoImpl implements MaxMediatedNetworkInfo {
    private final JSONObject info;

    public MaxMediatedNetworkInfoImpl(JSONObject info) { this.info = info != null ? info : new JSONObject(); }

    @Override public String getName() { return info.optString("name", ""); }
    @Override public String toString() { return info.toString(); }
}
