// Stand-in for the ad SDK's mediated ad (short name): the ad's JSON from a mediation response and what it names.
package com.applovin.impl.mediation.a;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

import org.json.JSONObject;

public class a implements MaxAd {
    protected final JSONObject adObject;
    protected final JSONObject fullResponse;
    protected final SdkContext sdk;

    public a(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        this.adObject = adObject != null ? adObject : new JSONObject();
        this.fullResponse = fullResponse != null ? fullResponse : new JSONObject();
        this.sdk = sdk;
    }

    @Override public MaxAdFormat getFormat() { return MaxAdFormat.formatFromString(JsonUtils.getString(adObject, "ad_format", null)); }
    @Override public String getAdUnitId() { return JsonUtils.getString(adObject, "ad_unit_id", ""); }
    @Override public String getNetworkName() { return JsonUtils.getString(adObject, "network_name", ""); }

    /** Bidding kind of the ad ("bidding" or a waterfall kind). */
    public String ad() { return JsonUtils.getString(adObject, "bidding_type", ""); }
    /** The auction response the ad came in. */
    public String p() { return fullResponse.toString(); }
    /** Creative id. */
    public String Q() { return JsonUtils.getString(adObject, "creative_id", null); }
}
