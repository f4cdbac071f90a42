// Stand-in for the SDK's express (template-rendered) rewarded-video container: its express view, or the native fallback.
package com.bytedance.sdk.openadsdk.component.reward.view;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

public class RewardExpressContainer {
    private final NativeExpressView expressView;

    public RewardExpressContainer(NativeExpressView expressView) { this.expressView = expressView; }

    /** Without an express view the native layout stands in. */
    public boolean isFallback() { return expressView == null; }

    public NativeExpressView getExpressView() { return expressView; }
}
