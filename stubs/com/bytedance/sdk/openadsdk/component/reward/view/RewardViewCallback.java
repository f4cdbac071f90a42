// Stand-in for the SDK's rewarded-video view callback (nothing of it is called here).
package com.bytedance.sdk.openadsdk.component.reward.view;

import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;

public class RewardViewCallback {
    public RewardViewCallback(RewardContext context) { }
}
