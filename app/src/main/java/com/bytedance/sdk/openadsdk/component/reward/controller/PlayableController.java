/*
 * Adapts the reward-screen template hooks for playable ads, covering both kinds that AdTypeUtils
 * recognizes. The prepare step mutes video and audio for the first kind, while start, pause and
 * stop act only on the HTML kind by sending a controller event, and pause or stop first drop
 * pending handler messages with code 600. Layout and button setup do nothing, and skipping or
 * closing is always allowed.
 */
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
        // Only the non-HTML playable kind is muted here; muted is set but never cleared, so a flag
        // already true from elsewhere is also applied to both controllers.
        if (AdTypeUtils.isPlayable(mContext.adModel)
        ) {
            // 系统音量为 0 时按静音处理
            if (DeviceUtils.getMusicVolume() == 0) {
                mContext.muted = true;
            }
            if (mContext.muted) {
                mContext.videoController.setMuted(true);
                mContext.audioController.setMuted(true);
            }
        }
    }

    @Override
    public void onPlayStart() {
        if (mContext.videoController.isLoaded()) {
            if (AdTypeUtils.isHtmlPlayable(mContext.adModel)) {
                mContext.videoController.sendEvent(StringDecoder.decode(""));
                // Playback is restarted from position zero only when no dialog exists or the
                // dialog is hidden.
                if (dialog == null || !dialog.isShowing()) {
                    if (mContext.videoController.getCurrentPosition() >= 0) {
                        mContext.videoController.playFrom(0L);
                    }
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdTypeUtils.isHtmlPlayable(mContext.adModel)) {
            // Queued handler messages with code 600 are removed before the event is sent; onStop
            // repeats the same steps after the base stop.
            handler.removeMessages(600);
            mContext.videoController.sendEvent(StringDecoder.decode(""));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AdTypeUtils.isHtmlPlayable(mContext.adModel)) {
            handler.removeMessages(600);
            mContext.videoController.sendEvent(StringDecoder.decode(""));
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
