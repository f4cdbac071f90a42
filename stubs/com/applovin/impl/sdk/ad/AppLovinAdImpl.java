// Stand-in for the ad SDK's ad implementation (descriptive name); the full-screen content (AdDialogContent, e) and the HTML ad (a) build on it.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

public class AppLovinAdImpl extends AppLovinAdBase {
    public AppLovinAdImpl(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        super(adObject, fullResponse, sdk);
    }

    private final java.util.Map<String, String> maxValues = new java.util.concurrent.ConcurrentHashMap<>();
    /** A value the MAX bidder attached to the ad. */
    public void setMaxAdValue(String key, String value) { if (key != null && value != null) maxValues.put(key, value); }
    public String getMaxAdValue(String key) { return maxValues.get(key); }
}
