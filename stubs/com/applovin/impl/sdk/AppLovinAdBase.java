// Stand-in for the ad SDK's ad base: the ad JSON, the full response it came in, and what the public ad interface reads from them.
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

public class AppLovinAdBase implements AppLovinAd {
    protected final JSONObject adObject;
    protected final JSONObject fullResponse;
    protected final SdkContext sdk;
    private final long createdAtMillis = System.currentTimeMillis();

    public AppLovinAdBase(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        this.adObject = adObject != null ? adObject : new JSONObject();
        this.fullResponse = fullResponse != null ? fullResponse : new JSONObject();
        this.sdk = sdk;
    }

    public JSONObject getAdObject() { return adObject; }
    public JSONObject getOriginalFullResponse() { return fullResponse; }
    public SdkContext getSdk() { return sdk; }
    public long getCreatedAtMillis() { return createdAtMillis; }

    @Override public long getAdIdNumber() { return adObject.optLong("ad_id", -1L); }
    @Override public AppLovinAdSize getSize() { return AppLovinAdSize.fromString(adObject.optString("ad_size", "INTER")); }
    @Override public AppLovinAdType getType() { return AppLovinAdType.fromString(adObject.optString("ad_type", "REGULAR")); }
    @Override public String getZoneId() { return adObject.optString("zone_id", null); }
    @Override public boolean isVideoAd() { return adObject.has("video"); }

    @Override public boolean equals(Object o) {
        return o instanceof AppLovinAdBase && ((AppLovinAdBase) o).getAdIdNumber() == getAdIdNumber() && getAdIdNumber() != -1;
    }
    @Override public int hashCode() { return (int) getAdIdNumber(); }
}
