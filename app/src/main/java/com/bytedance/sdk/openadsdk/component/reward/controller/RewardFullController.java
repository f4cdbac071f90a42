/*
 * Drives express reward ads, whose rendered view reports playback through its JsBridge. Until a
 * reward arrives, onResume only registers this object as the play-state listener. When
 * onRewardComplete fires, it records the reward, reports it, and then resumes and finishes
 * playback through a posted task. The rewarded flag gates both listener registration and mute
 * reporting. Skip and close are always allowed, there is no end card, and button setup and layout
 * insertion do nothing.
 */
package com.bytedance.sdk.openadsdk.component.reward.controller;

import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.render.ExpressRenderError;
import com.bytedance.sdk.openadsdk.audio.PlayStateListener;
import com.bytedance.sdk.openadsdk.component.reward.RewardEventReporter;
import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardFullBaseLayout;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.VideoAdInfo;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.JsBridge;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.stats.LogStatsReporter;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import overlay.StringDecoder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardFullController extends RewardBaseTemplate implements PlayStateListener {

    private final VideoAdInfo rewardAd;
    private boolean rewarded;

    public RewardFullController(RewardContext mContext) {
        super(mContext);
        rewardAd = (VideoAdInfo) mContext.adModel;
    }

    /**
     * Sends the played-to-end flag twice: as a map event through AdEventReporter, and as JSON
     * carrying the creative id through LogStatsReporter.
     */
    public static void reportRewardEvent(AdModel ad, boolean playedToEnd, String eventTag) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put(StringDecoder.decode(""), playedToEnd);
        AdEventReporter.reportMap(StringDecoder.decode(""), ad, eventTag, extra);
        JSONObject playableEvent = new JSONObject();
        try {
            playableEvent.put(StringDecoder.decode(""), ad.getCreativeId());
            playableEvent.put(StringDecoder.decode(""), playedToEnd);
        } catch (JSONException ignored) {
        }
        // Sent even if a put failed, with whichever fields were added before the exception.
        LogStatsReporter.getInstance().reportJson(StringDecoder.decode(""), playableEvent);
    }

    @Override
    public boolean isRewarded() {
        return rewarded;
    }

    @Override
    public void onResume() {
        // A finishing activity gets no listener and no resume work.
        if (mContext.activity.isFinishing()) return;

        // In this branch the base onResume is skipped. It runs only once the reward is granted or
        // the express container has fallen back.
        if (!mContext.expressContainer.isFallback() && !rewarded) {
            // 注册播放状态监听，等待奖励回调
            NativeExpressView expressView = mContext.expressContainer.getExpressView();
            if (expressView != null) {
                JsBridge jsObject = expressView.getJsObject();
                if (jsObject != null) {
                    jsObject.setPlayStateListener(this);
                }
            }
            return;
        }
        super.onResume();
        // In fallback no reward callback is expected, so playback is finished and the video
        // controller is completed right away.
        if (mContext.expressContainer.isFallback()) {
            finishPlayback();
            mContext.videoController.onComplete();
        }
    }

    @Override
    public void onJsEvent(ExpressRenderError error) {
        mContext.expressContainer.getExpressView().handleRenderError(error);
    }

    public void reportMute(boolean isMute) {
        // Mute changes are reported only until the reward is granted.
        if (!rewarded) {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put(StringDecoder.decode(""), isMute);
            AdEventReporter.reportMap(StringDecoder.decode(""), rewardAd, mContext.activityTag, extra);
        }
    }

    @Override
    public void showLayout(RewardFullBaseLayout layout) {
        // Ads supported by RewardLayoutHelper get their layout bound by the helper rather than by
        // the base class.
        if (RewardLayoutHelper.isSupported(rewardAd)) {
            RewardLayoutHelper.bindLayout(rewardAd, layout);
        } else {
            super.showLayout(layout);
        }
    }

    @Override
    public boolean hasEndCard() {
        return false;
    }

    @Override
    public boolean canSkip() {
        return true;
    }

    @Override
    public boolean canClose() {
        return true;
    }

    @Override
    public void setupButtons() {
    }

    @Override
    public void onRewardComplete(int duration, long stayTime) {
        // Set first so the posted onResume passes the reward guard and reaches the base onResume.
        // For example, a duration of 30 stores and reports 29 as the played duration, while
        // AdEventReporter receives the raw 30.
        rewarded = true;
        rewardAd.setPlayedDuration(duration - 1);
        AdEventReporter.reportIntLong(rewardAd, mContext.activityTag, duration, stayTime);
        RewardEventReporter.report(rewardAd.getRewardId(),
                duration - 1);
        // Queued through ThreadUtils.post, the same route MainThreadAdCallback uses to reach the
        // main thread, instead of running on the caller's thread.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                onResume();
                finishPlayback();
                mContext.videoController.onComplete();
            }
        });
    }

    @Override
    public void addToLayout(FrameLayout layout) {

    }
}
