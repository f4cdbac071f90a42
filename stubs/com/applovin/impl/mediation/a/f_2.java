// Stand-in for the ad SDK's mediated-ad base (short name): the ad JSON, its network name, its postback URLs and macro values.
package com.applovin.impl.mediation.a;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class f_2 {
    protected final JSONObject adObject;
    protected final JSONObject fullResponse;
    protected final SdkContext sdk;

    public f_2(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        this.adObject = adObject != null ? adObject : new JSONObject();
        this.fullResponse = fullResponse != null ? fullResponse : new JSONObject();
        this.sdk = sdk;
    }

    public JSONObject getAdObject() { return adObject; }
    /** Network name. */
    public String ac() { return JsonUtils.getString(adObject, "network_name", ""); }
    /** Adapter class name. */
    public String ab() { return JsonUtils.getString(adObject, "adapter_class", ""); }
    /** The postback URLs under a key. */
    public List<String> g(String key) {
        JSONArray a = adObject.optJSONArray(key);
        if (a == null) a = fullResponse.optJSONArray(key);
        return JsonUtils.optList(a, new java.util.ArrayList<String>());
    }
    /** A macro's value in the ad JSON (or the full response). */
    public Object h(String key) { return adObject.has(key) ? adObject.opt(key) : fullResponse.opt(key); }
}
