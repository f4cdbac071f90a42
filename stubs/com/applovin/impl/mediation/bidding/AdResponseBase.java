// Stand-in for the ad SDK's in-house bid task base: the fetched bid response, the bid request built from a spec, and the response handed on.
package com.applovin.impl.mediation.bidding;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdResponseBase implements Runnable {
    protected final String tag;
    protected final JSONObject response;
    protected final MaxAdapterResponseParameters parameters;
    protected final MaxAdFormat format;
    protected final SdkContext sdk;
    protected final Logger logger;

    public AdResponseBase(String tag, JSONObject response, MaxAdapterResponseParameters parameters, MaxAdFormat format, SdkContext sdk) {
        this.tag = tag;
        this.response = response != null ? response : new JSONObject();
        this.parameters = parameters;
        this.format = format;
        this.sdk = sdk;
        this.logger = sdk.getLogger();
    }

    public abstract JSONObject buildResponse();

    /** The bid request for a spec: its JSON with the ad format. */
    protected JSONObject buildBidRequest(AdSpecification specification) {
        JSONObject request = new JSONObject();
        JsonUtils.putString(request, "spec", String.valueOf(specification));
        if (format != null) JsonUtils.putString(request, "format", format.getLabel());
        return request;
    }

    /** Wraps one ad into a response with an "ads" list. */
    protected JSONObject toBidResponse(JSONObject ad) {
        JSONObject out = new JSONObject();
        JSONArray ads = new JSONArray();
        ads.put(ad);
        JsonUtils.putJsonArray(out, "ads", ads);
        return out;
    }
}
