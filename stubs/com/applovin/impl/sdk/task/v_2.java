// Stand-in name: the ad SDK's bid-response processing task under its short name; the one such task is the in-tree AdResponseTask (the bid request it answers is kept).
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.ad.AdType;
import com.applovin.impl.sdk.o_2;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

public class v_2 extends AdResponseTask {
    private final JSONObject request;

    public v_2(JSONObject request, JSONObject response, com.applovin.impl.sdk.ad.b_2 zone, AppLovinAdLoadListener listener, o_2 sdk) {
        super(response, zone, AdType.of(zone), listener, sdk);
        this.request = request;
    }

    public JSONObject getRequest() { return request; }
}
