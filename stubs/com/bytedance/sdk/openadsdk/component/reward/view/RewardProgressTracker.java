// Stand-in for the SDK's rewarded-video progress tracker.
package com.bytedance.sdk.openadsdk.component.reward.view;

public class RewardProgressTracker {
    public int progress;

    public int getProgress() { return progress; }
}
