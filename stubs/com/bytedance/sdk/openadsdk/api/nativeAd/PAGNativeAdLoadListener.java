// Stand-in for the ad SDK's public native ad load listener.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdLoadListener extends com.bytedance.sdk.openadsdk.common.CrashConfig {
    void onAdLoaded(PAGNativeAd ad);
}
