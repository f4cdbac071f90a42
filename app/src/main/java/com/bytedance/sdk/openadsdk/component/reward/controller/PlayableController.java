package com.bytedance.sdk.openadsdk.component.reward.controller;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;
import com.bytedance.sdk.openadsdk.utils.DeviceUtils;
import overlay.StringDecoder;

public class PlayableController extends RewardBaseTemplate {

    public PlayableController(RewardContext mContext) {
        super(mContext);
    }

    public static boolean isPlayableAd(AdModel ad) {
        return AdTypeUtils.isPlayable(ad) || AdTypeUtils.isHtmlPlayable(ad);
    }

    @Override
    public void addToLayout(FrameLayout layout) {
    }

    @Override
    public void onPrepare() {
        if (AdTypeUtils.isPlayable(mContext.mModel)
        ) {
            // 系统音量为 0 时按静音处理
            if (DeviceUtils.getMusicVolume() == 0) {
                mContext.mSoundOff = true;
            }
            if (mContext.mSoundOff) {
                mContext.mSoundController.setMuted(true);
                mContext.mVolumeController.setMute(true);
            }
        }
    }

    @Override
    public void onPlayStart() {
        if (mContext.mVideoPlayer.isLoaded()) {
            if (AdTypeUtils.isHtmlPlayable(mContext.mModel)) {
                mContext.mVideoPlayer.sendEvent(StringDecoder.decode(""));
                if (dialog == null || !dialog.isShowing()) {
                    if (mContext.mVideoPlayer.getCurrentPosition() >= 0) {
                        mContext.mVideoPlayer.playFrom(0L);
                    }
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdTypeUtils.isHtmlPlayable(mContext.mModel)) {
            handler.removeMessages(600);
            mContext.mVideoPlayer.sendEvent(StringDecoder.decode(""));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AdTypeUtils.isHtmlPlayable(mContext.mModel)) {
            handler.removeMessages(600);
            mContext.mVideoPlayer.sendEvent(StringDecoder.decode(""));
        }
    }

    @Override
    public void setupButtons() {

    }

    @Override
    public boolean canSkip() {
        return true;
    }

    @Override
    public boolean canClose() {
        return true;
    }
}
