// Stand-in for the ad SDK's debugger network info (short name): a network's entry of the debug JSON; the one network class is model.b_2.
package com.applovin.impl.mediation.debugger.b.c;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

public class b_2 extends com.applovin.impl.mediation.debugger.model.b_2 implements Comparable<b_2> {
    /** Integration state: complete, missing, error. */
    public enum a { a, b, c }

    public b_2(JSONObject json, SdkContext sdk) { super(json, sdk); }

    /** Name. */
    public String m() { return getName(); }

    /** Integration state from the JSON ("error" is c). */
    public a a() {
        String s = JsonUtils.getString(json, "integration_status", "");
        return "error".equalsIgnoreCase(s) ? a.c : "missing".equalsIgnoreCase(s) ? a.b : a.a;
    }

    /** Whether the network is installed. */
    public boolean e() { return JsonUtils.getBoolean(json, "installed", Boolean.TRUE); }

    @Override public int compareTo(b_2 o) { return m().compareToIgnoreCase(o.m()); }
}
