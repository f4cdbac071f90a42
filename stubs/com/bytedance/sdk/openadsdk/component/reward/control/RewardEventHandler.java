// Stand-in for the SDK's rewarded-video event handler (nothing of it is called here).
package com.bytedance.sdk.openadsdk.component.reward.control;

public class RewardEventHandler {
    public RewardEventHandler(RewardContext context) { }
}
