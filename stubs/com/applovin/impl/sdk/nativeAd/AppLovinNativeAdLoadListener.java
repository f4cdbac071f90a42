// Stand-in for the ad SDK's native-ad load callback.
package com.applovin.impl.sdk.nativeAd;

import com.applovin.impl.sdk.AppLovinError;

import org.json.JSONObject;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdLoaded(JSONObject nativeAd);

    void onNativeAdLoadFailed(AppLovinError error);
}
