// Stand-in for the ad SDK's public native ad type.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAd extends com.bytedance.sdk.openadsdk.api.PangleAd {
}
