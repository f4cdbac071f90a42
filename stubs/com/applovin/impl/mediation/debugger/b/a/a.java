// Stand-in for the ad SDK's debugger ad unit under its short name; the one class is AdUnit.
package com.applovin.impl.mediation.debugger.b.a;

import com.applovin.impl.mediation.debugger.model.b_2;
import com.applovin.impl.sdk.o_2;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class a extends AdUnit {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public a(JSONObject json, Map<String, ? extends b_2> networks, o_2 sdk) {
        super(json, (Map) networks, sdk);
    }

    public String a() { return getAdUnitId(); }
    public String b() { return getName(); }
    public String c() { return getFormatLabel(); }
    public List<Network> f() { return getNetworks(); }
}
