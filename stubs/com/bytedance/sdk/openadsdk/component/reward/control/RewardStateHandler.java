// Stand-in for the SDK's rewarded-video state holder: the play state and the reward reached.
package com.bytedance.sdk.openadsdk.component.reward.control;

public class RewardStateHandler {
    private final RewardContext context;
    private boolean playing;

    public RewardStateHandler(RewardContext context) { this.context = context; }

    public void setPlaying(boolean playing) { this.playing = playing; }

    public boolean isPlaying() { return playing; }

    public boolean endCardShown;

    /** The landing page took over: the video stops unless it has ended (true when it had). */
    public boolean a(RewardVideoController video) { return video.isCompleted(); }

    /** The landing page failed: the end card shows. */
    public void d() { endCardShown = true; context.endCardShown = true; }

    /** The reward's time is up: the reward is granted. */
    public void onRewardReached() { context.rewardGranted = true; }
}
