// Stand-in for the ad SDK's public banner ad type.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAd {
}
