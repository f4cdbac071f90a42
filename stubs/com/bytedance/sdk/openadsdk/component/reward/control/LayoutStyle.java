// Stand-in for the SDK's rewarded-video layout style (nothing of it is called here).
package com.bytedance.sdk.openadsdk.component.reward.control;

public class LayoutStyle {
    public LayoutStyle(RewardContext context) { }
}
