// Stand-in for the SDK's reward countdown rules: the skip delay and the seconds counted.
package com.bytedance.sdk.openadsdk.component.reward.control;

public class RewardCounter {
    private final RewardContext context;
    public int skipDelay;
    public int secondsElapsed;
    public boolean playableFinished;
    public boolean urlChecked;

    public RewardCounter(RewardContext context) { this.context = context; }

    /** Seconds left before skip shows, with {@code remaining} seconds of the countdown left. */
    public int getSkipDelay(int remaining) { return Math.max(0, skipDelay - secondsElapsed); }

    public void onSecondElapsed(int remaining) { secondsElapsed++; }

    public void onPlayableFinished() { playableFinished = true; }

    public void onPlayableUrlChecked() { urlChecked = true; }
}
