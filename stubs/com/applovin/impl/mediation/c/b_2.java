// Stand-in for the ad SDK's mediation adapter configuration (short name): keeps the latest adapter settings from the server.
package com.applovin.impl.mediation.c;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

public class b_2 {
    private static volatile JSONObject config = new JSONObject();

    public static void a(JSONObject adapterConfig) {
        if (adapterConfig != null) config = adapterConfig;
    }

    public static void a(JSONObject adapterConfig, SdkContext sdk) {
        a(adapterConfig);
        sdk.getLogger().debug("MediationConfig", "Adapter settings updated");
    }

    public static JSONObject a() { return config; }
}
