// Stand-in for the ad SDK's auction-response reader (short name): the ads object of a unified-auction response.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

public class c_2 {
    private final JSONObject response;

    public c_2(String auctionResponse, SdkContext sdk) {
        this.response = JsonUtils.jsonObjectFromJsonString(auctionResponse, new JSONObject());
    }

    /** The ads part of the response, or null. */
    public JSONObject d() { return JsonUtils.getJSONObject(response, "ads", null); }
}
