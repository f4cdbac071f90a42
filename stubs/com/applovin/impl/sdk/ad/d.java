// Stand-in for the ad SDK's fetch-ad spec (short name): zone id, format and size labels, whether it is an ad-spec request; the hook for the zones in a response.
package com.applovin.impl.sdk.ad;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinAdSize;

import org.json.JSONObject;

public class d {
    private final String zoneId;
    private final MaxAdFormat format;
    private final AppLovinAdSize size;
    private final boolean adSpecRequest;

    public d(String zoneId, MaxAdFormat format, AppLovinAdSize size, boolean adSpecRequest) {
        this.zoneId = zoneId; this.format = format; this.size = size; this.adSpecRequest = adSpecRequest;
    }

    public String a() { return zoneId; }
    public MaxAdFormat c() { return format; }
    public AppLovinAdSize d() { return size; }
    public boolean e() { return adSpecRequest; }

    /** The zones of the ads in a response (nothing is kept). */
    public static void a(JSONObject response) { }
}
