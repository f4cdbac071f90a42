// Stand-in for the ad SDK's mediated ad (short name): the ad's JSON from a mediation response and what it names.
package com.applovin.impl.mediation.a;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

import org.json.JSONObject;

public class a extends f_2 implements MaxAd {
    public a(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        super(adObject, fullResponse, sdk);
    }

    /** The ad's own id in its network. */
    public String x() { return JsonUtils.getString(adObject, "ad_id", ""); }

    @Override public MaxAdFormat getFormat() { return MaxAdFormat.formatFromString(JsonUtils.getString(adObject, "ad_format", null)); }
    @Override public String getAdUnitId() { return JsonUtils.getString(adObject, "ad_unit_id", ""); }
    @Override public String getNetworkName() { return JsonUtils.getString(adObject, "network_name", ""); }

    /** Bidding kind of the ad ("bidding" or a waterfall kind). */
    public String ad() { return JsonUtils.getString(adObject, "bidding_type", ""); }
    /** The auction response the ad came in. */
    public String p() { return fullResponse.toString(); }
    /** Creative id. */
    /** The identifier a cached ad waits for: the creative id. */
    public String j() { return Q(); }
    /** A mediated ad of the response's network list at the given index. */
    public static a a(int index, java.util.Map<String, Object> extraParameters, JSONObject adObject, JSONObject fullResponse, com.applovin.impl.sdk.o_2 sdk) {
        a ad = new a(adObject, fullResponse, sdk);
        ad.index = index;
        if (extraParameters != null) ad.extraParameters.putAll(extraParameters);
        return ad;
    }
    private int index;
    private final java.util.Map<String, Object> extraParameters = new java.util.HashMap<>();
    private volatile Object waterfall;
    public int getIndex() { return index; }
    public java.util.Map<String, Object> getExtraParameters() { return extraParameters; }
    /** Adapter class name, network name, credentials, bidding flag. */
    public String ac() { return getNetworkName(); }
    public android.os.Bundle o() { return JsonUtils.toBundle(adObject.optJSONObject("credentials")); }
    public boolean q() { return "bidding".equals(ad()); }
    /** The waterfall the ad was loaded through. */
    public void a(Object waterfallInfo) { waterfall = waterfallInfo; }
    public Object getWaterfall() { return waterfall; }
    public String Q() { return JsonUtils.getString(adObject, "creative_id", null); }
}
