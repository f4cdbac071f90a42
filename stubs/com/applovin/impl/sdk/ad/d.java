// Stand-in for the ad SDK's fetch-ad spec (short name): zone id, format and size labels, whether it is an ad-spec request; a registry of zones seen in responses.
package com.applovin.impl.sdk.ad;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinAdSize;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class d {
    private static final Set<String> zonesSeen = ConcurrentHashMap.newKeySet();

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

    /** Notes the zones of the ads in a response. */
    public static void a(JSONObject response) {
        JSONArray ads = response != null ? response.optJSONArray("ads") : null;
        if (ads == null) return;
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            if (ad != null && ad.has("zone_id")) zonesSeen.add(ad.optString("zone_id"));
        }
    }

    public static Set<String> getZonesSeen() { return zonesSeen; }
}
