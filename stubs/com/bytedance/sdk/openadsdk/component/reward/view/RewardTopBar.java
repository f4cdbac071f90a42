// Stand-in for the SDK's rewarded-video top bar: countdown, skip and mute state.
package com.bytedance.sdk.openadsdk.component.reward.view;

import android.content.Context;

public class RewardTopBar {
    public boolean countdownVisible;
    public String countdownText;
    public String skipText;
    public boolean skipVisible;
    public boolean muted;
    public boolean countdownEnded;

    public RewardTopBar(Context context) { }

    public void setCountdownVisible(boolean visible) { countdownVisible = visible; }

    public void setCountdownText(String seconds, String skipText) {
        countdownText = seconds;
        this.skipText = skipText;
    }

    public void setSkipVisible(boolean visible) { skipVisible = visible; }

    public void onCountdownEnd() { countdownEnded = true; }

    public void setMuted(boolean muted) { this.muted = muted; }

    /** The page controller's names: close (c) and skip (d) shown or not. */
    public boolean closeVisible;
    public void c(boolean visible) { closeVisible = visible; }
    public void d(boolean visible) { skipVisible = visible; }
}
