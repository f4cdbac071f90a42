// Stand-in for the SDK's rewarded-video view helper (nothing of it is called here).
package com.bytedance.sdk.openadsdk.component.reward.view;

import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;

public class RewardViewHelper {
    public RewardViewHelper(RewardContext context) { }
}
