// Stand-in for the ad SDK's ad implementation (descriptive name); the full-screen content (AdDialogContent, e) and the HTML ad (a) build on it.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

public class AppLovinAdImpl extends AppLovinAdBase {
    public AppLovinAdImpl(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        super(adObject, fullResponse, sdk);
    }

    /** A value the MAX bidder attached to the ad (nothing reads it back). */
    public void setMaxAdValue(String key, String value) { }
}
