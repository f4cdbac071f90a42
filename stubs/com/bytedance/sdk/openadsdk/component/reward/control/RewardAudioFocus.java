// Stand-in for the SDK's audio-focus state of a rewarded video.
package com.bytedance.sdk.openadsdk.component.reward.control;

public class RewardAudioFocus {
    private int focusState = 1;

    public boolean hasFocus() { return focusState > 0; }
    public int getFocusState() { return focusState; }
    public void setFocusState(int state) { focusState = state; }
}
