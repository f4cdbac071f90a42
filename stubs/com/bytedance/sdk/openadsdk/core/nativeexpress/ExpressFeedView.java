// Stand-in for the ad SDK's express feed marker type.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

public interface ExpressFeedView {
}
