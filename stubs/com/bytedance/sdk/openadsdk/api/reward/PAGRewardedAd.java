// Stand-in for the ad SDK's public rewarded ad type.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAd {
}
