// Stand-in for the ad SDK's HTML ad built from an ad response (descriptive name): the short-named HTML ad (ad.a) with the zone it was asked for.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

public class AdBase extends a {
    private final AdType zone;

    public AdBase(JSONObject adObject, JSONObject fullResponse, AdType zone, SdkContext sdk) {
        super(adObject, fullResponse, sdk);
        this.zone = zone;
    }

    public AdType getZone() { return zone; }
    public String getBaseUrl() { return adObject.optString("base_url", null); }
    public String getMediationIdentifier() { return adObject.optString("mediation_id", ""); }
}
