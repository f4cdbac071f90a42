// Stand-in for the ad SDK's native-ad load task: the first ad of a response to the listener, or no fill.
package com.applovin.impl.sdk.nativeAd;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdLoadTask implements Runnable {
    private final JSONObject response;
    private final AppLovinNativeAdLoadListener listener;
    private final SdkContext sdk;

    public NativeAdLoadTask(JSONObject response, AppLovinNativeAdLoadListener listener, SdkContext sdk) {
        this.response = response;
        this.listener = listener;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        JSONArray ads = JsonUtils.getJSONArray(response, "ads", new JSONArray());
        JSONObject ad = JsonUtils.getJSONObject(ads, 0, null);
        if (ad == null) listener.onNativeAdLoadFailed(AppLovinError.NO_FILL);
        else listener.onNativeAdLoaded(ad);
    }
}
