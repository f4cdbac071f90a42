// Stand-in for the ad SDK's mediation adapter registry: the adapters found on the class path (none are bundled here), as JSON.
package com.applovin.impl.mediation.adapters;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterRegistry {
    private static final List<String> registered = Collections.synchronizedList(new ArrayList<>());

    /** Registers an adapter class name. */
    public static void register(String className) { if (!registered.contains(className)) registered.add(className); }

    /** Each registered adapter that loads: its class and versions. */
    public static JSONArray getAdaptersInfo(SdkContext sdk) {
        JSONArray out = new JSONArray();
        for (String name : new ArrayList<>(registered)) {
            try {
                Object adapter = Class.forName(name).getConstructor(com.applovin.sdk.AppLovinSdk.class).newInstance(sdk.aA());
                JSONObject o = new JSONObject();
                o.put("class", name);
                if (adapter instanceof com.applovin.mediation.adapter.MaxAdapter) {
                    o.put("version", ((com.applovin.mediation.adapter.MaxAdapter) adapter).getAdapterVersion());
                    o.put("sdk_version", ((com.applovin.mediation.adapter.MaxAdapter) adapter).getSdkVersion());
                }
                out.put(o);
            } catch (Throwable ignored) {
            }
        }
        return out;
    }
}
