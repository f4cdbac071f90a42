// Stand-in for the ad SDK's signal-collection adapter spec (short name): an adapter entry of the signal specs with the app's extra parameters.
package com.applovin.impl.mediation.a;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class h_2 extends f_2 {
    private final Map<String, Object> localExtraParameters;

    public h_2(Map<String, Object> localExtraParameters, JSONObject spec, JSONObject response, SdkContext sdk) {
        super(spec, response, sdk);
        this.localExtraParameters = localExtraParameters != null ? new HashMap<>(localExtraParameters) : new HashMap<>();
    }

    public Map<String, Object> getLocalExtraParameters() { return localExtraParameters; }
    /** Whether the adapter collects its signal on the main thread. */
    public boolean aj() { return adObject.optBoolean("run_on_ui_thread", false); }
}
