// Stand-in for the SDK's rewarded-video style helper (nothing of it is called here).
package com.bytedance.sdk.openadsdk.component.reward.control;

public class RewardStyleHelper {
    public RewardStyleHelper(RewardContext context) { }
}
