// Stand-in for the ad SDK's ad under its short name; the one ad class is AppLovinAdImpl.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

public class a extends AppLovinAdImpl {
    public a(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        super(adObject, fullResponse, sdk);
    }
}
