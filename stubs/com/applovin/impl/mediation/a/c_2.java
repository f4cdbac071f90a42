// Stand-in for the ad SDK's mediated full-screen ad (short name): what its reward validation and postbacks send, and the reward result they set.
package com.applovin.impl.mediation.a;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

import org.json.JSONObject;

public class c_2 implements MaxAd {
    protected final JSONObject adObject;
    protected final SdkContext sdk;
    private volatile com.applovin.impl.sdk.b.c_2 rewardResult;

    public c_2(JSONObject adObject, SdkContext sdk) {
        this.adObject = adObject != null ? adObject : new JSONObject();
        this.sdk = sdk;
    }

    @Override public MaxAdFormat getFormat() { return MaxAdFormat.formatFromString(JsonUtils.getString(adObject, "ad_format", null)); }
    @Override public String getAdUnitId() { return JsonUtils.getString(adObject, "ad_unit_id", ""); }
    @Override public String getNetworkName() { return JsonUtils.getString(adObject, "network_name", ""); }
    public String getPlacement() { return JsonUtils.getString(adObject, "placement", null); }

    /** The reward entry the postback sends. */
    public com.applovin.impl.sdk.b.c_2 S() { return rewardResult; }
    /** Network identifier, custom data, ad format kind. */
    public String aq() { return JsonUtils.getString(adObject, "network_id", ""); }
    public String P() { return JsonUtils.getString(adObject, "custom_data", null); }
    public String a() { return JsonUtils.getString(adObject, "ad_format_type", null); }
    /** Whether the validation answer is ignored. */
    public boolean Q() { return adObject.optBoolean("skip_reward_response", false); }
    /** The reward validation result. */
    public void a(com.applovin.impl.sdk.b.c_2 result) { rewardResult = result; }
}
