/*
 * Builds the interaction-style layout for ads that are not full screen and whose screen percent is
 * not exactly 100, and decides which controls and countdown appear. addToLayout creates the
 * FullInteractionStyleView that getVideoContainer and the mute listener read afterwards. Button
 * setup, canSkip and canClose all follow AdModel.canShowVideo for the current model.
 */
package com.bytedance.sdk.openadsdk.component.reward.controller;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.view.FullInteractionStyleView;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class FullInteractionController extends RewardBaseTemplate {

    /**
     * Null until addToLayout runs, so the getters and the mute listener below must tolerate its
     * absence.
     */
    private FullInteractionStyleView interactionView;

    public FullInteractionController(RewardContext mContext) {
        super(mContext);
    }

    /**
     * Returns null when called before addToLayout.
     */
    public FrameLayout getVideoContainer() {
        return interactionView != null ? interactionView.getVideoContainer() : null;
    }

    @Override
    public MuteListener createMuteListener() {
        return new MuteListener() {
            @Override
            public void onMuteChanged(boolean isMute) {
                // Mute changes that arrive before the view exists are dropped, not replayed later.
                if (interactionView != null) {
                    interactionView.setIsMute(isMute);
                }
            }
        };
    }

    @Override
    public void addToLayout(FrameLayout layout) {

        // A new view is built on each call, and the field then points to the latest one.
        interactionView = new FullInteractionStyleView(mContext.activity, interactionSlot);
        interactionView.setDownloadListener(downloadListener);
        interactionView.init(model, mContext.slotTag, mContext.playMode, adConfig, styleConfig);
        layout.addView(interactionView.getInteractionStyleRootView());
    }

    @Override
    public void setupButtons() {
        bottomBar.setTitleVisibility(View.GONE);
        bottomBar.setDescVisibility(View.GONE);
        // A content type of 2 hides sound, skip, close and the countdown all at once.
        boolean videoAd = model.getContentType() == 2;
        if (videoAd) {
            controls.setShowSound(false);
            controls.setShowSkip(false);
            controls.setShowClose(false);
            bottomBar.setCountDownVisibility(View.GONE);
        } else {
            controls.setShowSound(model.showSoundButton());
            controls.setShowSkip(isVideoReady());
            controls.setShowClose(isVideoReady());
            // When the video cannot show yet, skip and close stay hidden and the countdown is
            // started and made visible instead.
            if (isVideoReady()) {
                bottomBar.setCountDownVisibility(View.GONE);
            } else {
                controls.startCountDown();
                bottomBar.setCountDownVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean canSkip() {
        return isVideoReady();
    }

    @Override
    public boolean canClose() {
        return isVideoReady();
    }

    /**
     * For example, an ad that is not full screen with a screen percent of 80.0 returns true, one
     * at 100.0 returns false, and any full-screen ad returns false. The comparison is an exact
     * float match.
     */
    public static boolean isFullInteractionAd(AdModel ad) {
        boolean isFull = ad.isFullScreen();
        if (isFull) {
            return false;
        }

        return ad.getScreenPercent() != 100.0F;
    }

    private boolean isVideoReady() {
        return AdModel.canShowVideo(model);
    }
}
