// Stand-in for the ad SDK's public appopen ad type.
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAd {
}
