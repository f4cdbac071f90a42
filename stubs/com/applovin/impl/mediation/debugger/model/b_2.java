// Stand-in for the ad SDK's mediation-debugger network detail (short name): a network's name, adapter and whether its instances can be debugged, from the debug JSON.
package com.applovin.impl.mediation.debugger.model;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

public class b_2 {
    protected final JSONObject json;
    protected final SdkContext sdk;

    public b_2(JSONObject json, SdkContext sdk) {
        this.json = json != null ? json : new JSONObject();
        this.sdk = sdk;
    }

    public String getName() { return JsonUtils.getString(json, "name", ""); }
    public String getAdapterClassName() { return JsonUtils.getString(json, "adapter_class", ""); }

    /** Whether the network's test mode can be used from the debugger. */
    public boolean A() { return JsonUtils.getBoolean(json, "test_mode_supported", Boolean.FALSE); }
}
