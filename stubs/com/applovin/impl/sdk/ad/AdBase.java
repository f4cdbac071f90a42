// Stand-in for the ad SDK's HTML ad built from an ad response (descriptive name): the short-named HTML ad (ad.a) with its base URL and mediation id.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

public class AdBase extends a {
    public AdBase(JSONObject adObject, JSONObject fullResponse, AdType zone, SdkContext sdk) {
        super(adObject, fullResponse, sdk);
    }

    public String getBaseUrl() { return adObject.optString("base_url", null); }
    public String getMediationIdentifier() { return adObject.optString("mediation_id", ""); }
}
