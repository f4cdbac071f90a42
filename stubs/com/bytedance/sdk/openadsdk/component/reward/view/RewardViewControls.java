// Stand-in for the SDK's rewarded-video bar views: the skip/close/sound controls, bottom bar, top bar and player control.
package com.bytedance.sdk.openadsdk.component.reward.view;

public class RewardViewControls {
    public boolean showSound, showSkip, showClose, countingDown;

    public void setShowSound(boolean v) { showSound = v; }
    public void setShowSkip(boolean v) { showSkip = v; }
    public void setShowClose(boolean v) { showClose = v; }
    public void startCountDown() { countingDown = true; }

    public static class BottomBar {
        public int titleVisibility, descVisibility, countDownVisibility;

        public void setTitleVisibility(int v) { titleVisibility = v; }
        public void setDescVisibility(int v) { descVisibility = v; }
        public void setCountDownVisibility(int v) { countDownVisibility = v; }
    }

    public static class TopBar {
        public int dislikeVisibility, soundVisibility, closeVisibility;

        public void setDislikeVisibility(int v) { dislikeVisibility = v; }
        public void setSoundVisibility(int v) { soundVisibility = v; }
        public void setCloseVisibility(int v) { closeVisibility = v; }
    }

    public static class PlayerControl {
        public boolean progressVisible = true, timerVisible = true, skippable;
        public int refreshCount;

        public void setProgressVisible(boolean v) { progressVisible = v; }
        public void setTimerVisible(boolean v) { timerVisible = v; }
        public void setSkippable(boolean v) { skippable = v; }
        public void refresh() { refreshCount++; }
    }
}
