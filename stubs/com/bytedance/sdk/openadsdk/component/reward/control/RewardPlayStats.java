// Stand-in for the SDK's rewarded-video play statistics.
package com.bytedance.sdk.openadsdk.component.reward.control;

public class RewardPlayStats {
    public long playTime;
    public long totalTime;
    public boolean completed;
    public boolean skipped;

    public long getPlayTime() { return playTime; }
    public long getTotalTime() { return totalTime; }
    public boolean isCompleted() { return completed; }
    public boolean isSkipped() { return skipped; }
}
