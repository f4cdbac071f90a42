// Stand-in for the ad SDK's public interstitial ad type.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAd {
}
