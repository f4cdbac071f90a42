// Stand-in for the ad SDK's public base ad type.
package com.bytedance.sdk.openadsdk.api;

public interface PangleAd {
}
