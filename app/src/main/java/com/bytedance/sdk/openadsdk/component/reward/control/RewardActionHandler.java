/*
 * Handles clicks, touches and exposure reports for a rewarded video ad screen, and reads and
 * writes everything through one shared RewardContext. The constructor builds two
 * ClickEventListener instances, and setupTouchListener must run to attach them to the content
 * view, the reward bar and the click manager before they receive any input. A tap on the main
 * listener builds a click report and then passes the touch to the overseas manager. That manager
 * calls back through forwardEvent and forwardTouch, which route by view id to sendTrackEvent and
 * sendClickEvent. reportPlayEnd, reportEndCard and postClickReport set the shared reported flag,
 * and trackPlayDuration and reportEndCard read it.
 */
package com.bytedance.sdk.openadsdk.component.reward.control;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.click.AdClickBase;
import com.bytedance.sdk.openadsdk.core.click.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.click.ClickEventListener;
import com.bytedance.sdk.openadsdk.core.click.NativeVideoClickHandler;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdPlayableUtils;
import com.bytedance.sdk.openadsdk.core.model.AdRequestInfo2;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;
import com.bytedance.sdk.openadsdk.core.model.VideoAdInfo;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoController;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.stats.LogStatsReporter;
import com.bytedance.sdk.openadsdk.stats.payload.PayloadBuilder;
import com.bytedance.sdk.openadsdk.track.exposure.LayoutStyle;
import com.bytedance.sdk.openadsdk.utils.ScreenUtils;
import com.bytedance.sdk.openadsdk.utils.ViewIds;

import overlay.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reward component for event handling and analytics.
 */
public class RewardActionHandler {

    /**
     * Shared state for the reward screen: activity, ad model, video controller, trackers and
     * flags. The anonymous listeners reach it through getComponent.
     */
    private final RewardContext rewardComponent;
    private final View.OnClickListener clickListener;
    /**
     * Main tap listener, registered with the content view, the click manager and the reward bar by
     * setupTouchListener.
     */
    private final ClickEventListener touchHandler;

    public RewardActionHandler(RewardContext context) {
        this.rewardComponent = context;

        // Both listeners get the same activity, model and tag, and a mode value of 7 for playable
        // ads and 5 otherwise.
        this.touchHandler = new ClickEventListener(
                context.activity,
                context.adModel,
                context.activityTag,
                context.playableAd ? 7 : 5) {
            @Override
            public void onClick(View view, float fx, float fy, float lx, float ly,
                    SparseArray<AdClickBase.TouchInfo> adClickEntries, int interactionType, int width, int height, boolean point) {
                Logger.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + fx);

                // The view tag under key 570425345 is copied onto the listener only when the model
                // has a click tag and the view is non-null. Tags that are not strings are ignored.
                if (getComponent(RewardActionHandler.this).adModel.hasClickTag() && view != null) {
                    Object tagObj = view.getTag(570425345);
                    if (tagObj instanceof String) {
                        setTag((String) tagObj);
                    }
                }

                // The extras carry the current playback position and a state code. The code is 2
                // once playback has started, otherwise 3 for an interactive ad and 1 for any other
                // ad. For example, an interactive ad tapped before the started flag is set reports
                // 3.
                Map<String, Object> clickExtra = new HashMap<>();
                clickExtra.put(StringDecoder.decode(""), getComponent(RewardActionHandler.this).videoController.getCurrentPosition());
                if (getComponent(RewardActionHandler.this).started.get()) {
                    clickExtra.put(StringDecoder.decode(""), 2);
                } else {
                    clickExtra.put(StringDecoder.decode(""),
                            AdTypeUtils.isInteractiveAd(getComponent(RewardActionHandler.this).adModel) ? 3 : 1);
                }
                // postClickReport queues the report on the view's message queue and sends it at
                // most once. Later taps still build this map, but they do not report again.
                postClickReport(clickExtra);

                // Notify host activity
                getComponent(RewardActionHandler.this).activity.onRewardBarClick(view);

                // This extra event fires only for a tap on the click overlay of an interactive ad.
                // If video info exists its JSON is attached. A serialization error is logged, and
                // the event still goes out with an empty object.
                if (view.getId() == ViewIds.CLICK_OVERLAY && AdTypeUtils.isInteractiveAd(getComponent(RewardActionHandler.this).adModel)) {
                    JSONObject reportData = new JSONObject();
                    if (getComponent(RewardActionHandler.this).adModel.getVideoInfo() != null) {
                        try {
                            reportData.put(StringDecoder.decode(""),
                                    getComponent(RewardActionHandler.this).adModel.getVideoInfo().toJson());
                        } catch (JSONException e) {
                            Logger.error(StringDecoder.decode(""),
                                    StringDecoder.decode(""), e);
                        }
                    }
                    AdEventReporter.reportWithExtra(
                            getComponent(RewardActionHandler.this).adModel,
                            getComponent(RewardActionHandler.this).activityTag,
                            StringDecoder.decode(""),
                            reportData);
                }

                // The overseas manager decides how the touch is handled. Its onEvent and
                // onTouchEvent callbacks lead back into sendTrackEvent and handleViewClick through
                // the static forwarders.
                getComponent(RewardActionHandler.this).overseasManager.handleTouch(
                        view, fx, fy, lx, ly, adClickEntries, interactionType, width, height,
                        new RewardOverseasManager.RewardClickListener() {
                            @Override
                            public void onEvent(String tag, JSONObject playInfo) {
                                forwardEvent(RewardActionHandler.this, tag, playInfo);
                            }

                            @Override
                            public void onTouchEvent(View view, float fx, float fy, float lx, float ly,
                                    SparseArray<AdClickBase.TouchInfo> adClickEntries, int interactionType, int width, int height) {
                                forwardTouch(RewardActionHandler.this, view, fx, fy, lx, ly, adClickEntries, interactionType,
                                        width, height);
                            }
                        });

                // Every tap ends with layout event code 9. trackPlayDuration sends codes 4 and 8
                // through the same dispatcher.
                LayoutStyle.dispatchEventFor(getComponent(RewardActionHandler.this).adModel, 9);
            }
        };

        // Second listener, passed to the reward bar as its third listener. It skips the click
        // report and the overseas manager and goes straight to handleViewClick.
        this.clickListener = new ClickEventListener(
                context.activity,
                context.adModel,
                context.activityTag,
                context.playableAd ? 7 : 5) {
            @Override
            public void onClick(View view, float fx, float fy, float lx, float ly,
                    SparseArray<AdClickBase.TouchInfo> adClickEntries, boolean point) {
                // Any exception from routing is logged as a warning, so the layout dispatch below
                // still runs.
                try {
                    forwardTouch(RewardActionHandler.this, view, fx, fy, lx, ly, adClickEntries,
                            interactionType, width, height);
                } catch (Exception e) {
                    Logger.warn(StringDecoder.decode(""),
                            StringDecoder.decode("") + e.getMessage());
                }
                LayoutStyle.dispatchEventFor(getComponent(RewardActionHandler.this).adModel, 9);
            }
        };
    }

    /**
     * Static accessor that lets anonymous inner classes reach the shared context.
     */
    public static RewardContext getComponent(RewardActionHandler rewardActionHandler) {
        return rewardActionHandler.rewardComponent;
    }

    /**
     * Only ad type 1 counts as a reward video. A null model counts as not one.
     */
    private boolean isRewardVideo() {
        if (rewardComponent.adModel == null)
            return false;
        return rewardComponent.adModel.getAdType() == 1;
    }

    /**
     * Collects the video length and the play duration. If anything throws, it returns what was
     * built so far: null when the failure came before the object existed, otherwise the object
     * with whichever fields were already added.
     */
    private JSONObject buildPlayInfo() {
        JSONObject info = null;
        try {
            long videoLen = rewardComponent.videoController.getVideoLength();
            int dur = rewardComponent.videoController.getPlayDuration();
            info = new JSONObject();
            info.put(StringDecoder.decode(""), videoLen);
            info.put(StringDecoder.decode(""), dur);
            return info;
        } catch (Throwable e) {
            // Returns whatever was filled in before the failure
            return info;
        }
    }

    /**
     * Sends the show report at the end of play. The extras hold the tracker progress when progress
     * is shown and a tracker exists, a flag for VideoAdInfo models with the extra flag, and the
     * content root's width, height and alpha as a JSON string.
     */
    public void reportPlayEnd() {
        try {
            JSONObject extras = new JSONObject();
            int hasProgress = 0;

            if (rewardComponent.activity.isProgressShown() && rewardComponent.progressTracker != null) {
                extras.put(StringDecoder.decode(""), rewardComponent.progressTracker.getProgress());
                hasProgress = 1;
            }

            if (rewardComponent.adModel instanceof VideoAdInfo
                    && ((VideoAdInfo) rewardComponent.adModel).hasExtraFlag()) {
                extras.put(StringDecoder.decode(""), true);
            }

            View contentRoot = rewardComponent.activity.findViewById(android.R.id.content);
            JSONObject coords = new JSONObject();
            // A failure while reading the content root, for example when it is null, is swallowed.
            // The coords object may then be empty or partial, and it is still attached.
            try {
                coords.put(StringDecoder.decode(""), contentRoot.getWidth());
                coords.put(StringDecoder.decode(""), contentRoot.getHeight());
                coords.put(StringDecoder.decode(""), contentRoot.getAlpha());
            } catch (Throwable e) {
            }
            extras.put(StringDecoder.decode(""), coords.toString());

            // The flag is set before sending, so a later reportEndCard for a playable model is
            // suppressed. trackPlayDuration can also start reporting durations from this point.
            rewardComponent.reported.set(true);

            AdEventReporter.reportWithOpts(rewardComponent.adModel, rewardComponent.activityTag, extras);

            // The activity hook runs only when the activity is also a VideoController.
            if (rewardComponent.activity instanceof VideoController) {
                rewardComponent.activity.onAdReported();
            }

            // Tracking uses the tracker progress only when it was added above. Otherwise it passes
            // -1.
            LayoutStyle.startTracking(
                    rewardComponent.activity.findViewById(android.R.id.content),
                    rewardComponent.adModel,
                    hasProgress != 0 ? rewardComponent.progressTracker.getProgress() : -1);

        } catch (JSONException e) {
            // Only JSON errors are caught here. Other exceptions from the report calls propagate
            // to the caller.
            Logger.error(StringDecoder.decode(""),
                    StringDecoder.decode(""), e);
        }
    }

    /**
     * Attaches touchHandler to the content view, uses the view with id 520093713 as the click
     * view, and adds the overseas manager's touch view when it exists. It then registers the
     * handler with the click manager and returns it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ClickEventListener setupTouchListener() {
        touchHandler.addTouchView(rewardComponent.activity.findViewById(android.R.id.content));
        touchHandler.setClickView(rewardComponent.activity.findViewById(520093713));

        if (rewardComponent.overseasManager.getTouchView() != null) {
            touchHandler.addTouchView(rewardComponent.overseasManager.getTouchView());
        }

        rewardComponent.clickManager.addClickListener(touchHandler);

        // The provider reads the live playback position each time it is asked, not a value taken
        // at setup.
        touchHandler.setVideoProgressProvider(new NativeVideoClickHandler.VideoProgressProvider() {
            @Override
            public long getVideoProgress() {
                return getComponent(RewardActionHandler.this).videoController.getCurrentPosition();
            }
        });

        // The reward bar gets touchHandler in its first two slots and the direct-routing listener
        // in the third.
        rewardComponent.rewardBarView.setClickListeners(touchHandler, touchHandler, clickListener);

        rewardComponent.clickManager.setClickListener(touchHandler);

        return touchHandler;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public ClickEventListener getTouchHandler() {
        return touchHandler;
    }

    /**
     * Reports the reward state. Started and completed gives 1; started, not completed and skipped
     * gives 2; started and neither gives 0; not started gives 1. JSON errors are ignored, so the
     * key may be missing.
     */
    public void reportRewardInfo() {
        JSONObject extras = new JSONObject();

        if (AdTypeUtils.isInteractiveAd(rewardComponent.adModel)) {
            rewardComponent.clickManager.fillReportData(extras);
        }

        if (rewardComponent.started.get()) {
            int playState = 1;
            if (!rewardComponent.playStats.isCompleted()) {
                playState = rewardComponent.playStats.isSkipped() ? 2 : 0;
            }
            try {
                extras.put(StringDecoder.decode(""), playState);
            } catch (JSONException e) {
            }
        } else {
            try {
                extras.put(StringDecoder.decode(""), 1);
            } catch (JSONException e) {
            }
        }

        // This report uses the activity's reportTag, while most other reports use the context's
        // activityTag.
        AdEventReporter.reportWithExtra(
                rewardComponent.adModel,
                rewardComponent.activity.reportTag,
                StringDecoder.decode(""),
                extras);
    }

    /**
     * Static bridge so the overseas callback can reach the private sendTrackEvent.
     */
    public static void forwardEvent(RewardActionHandler rewardActionHandler, String tag, JSONObject playInfo) {
        rewardActionHandler.sendTrackEvent(tag, playInfo);
    }

    /**
     * Static bridge into the private handleViewClick. The raw SparseArray is passed on unchecked.
     */
    public static void forwardTouch(RewardActionHandler rewardActionHandler, View view, float fx, float fy, float lx,
            float ly, SparseArray adClickEntries, int interactionType, int width, int height) {
        rewardActionHandler.handleViewClick(view, fx, fy, lx, ly, adClickEntries, interactionType, width, height);
    }

    /**
     * Reports exposure when the end card appears. For a playable model it is skipped once reported
     * is set by an earlier click or play-end report. A non-playable model reports every time.
     */
    public void reportEndCard() {
        JSONObject extras = new JSONObject();
        AdModel model = rewardComponent.adModel;

        if (model instanceof VideoAdInfo && ((VideoAdInfo) model).hasExtraFlag()) {
            try {
                extras.put(StringDecoder.decode(""), true);
            } catch (JSONException e) {
                Logger.error(StringDecoder.decode(""),
                        StringDecoder.decode(""), e);
            }
        }

        if (rewardComponent.reported.get() && AdPlayableUtils.isPlayable(model)) {
            return;
        }

        rewardComponent.reported.set(true);

        AdEventReporter.reportWithOpts(model, rewardComponent.activityTag, extras);

        if (rewardComponent.activity instanceof VideoController) {
            rewardComponent.activity.onAdReported();
        }

        LayoutStyle.startTracking(
                rewardComponent.activity.findViewById(android.R.id.content), model, -1);
    }

    /**
     * Sends the reward extras at most once per ad model, guarded by the model's own rewardReported
     * flag. The caller must pass true, and the model must be eligible.
     */
    public void applyPlayableReward(boolean isReportable) {
        if (rewardComponent == null)
            return;

        if (!isReportable || !rewardComponent.adModel.isRewardEligible() || rewardComponent.adModel.isRewardReported()) {
            return;
        }

        rewardComponent.adModel.setRewardReported(true);
        AdEventReporter.reportWithOpts(
                rewardComponent.adModel, rewardComponent.activityTag,
                rewardComponent.adModel.getRewardExtra());
    }

    /**
     * Marks the ad as reported at once, but the report itself is sent later on the view's UI
     * thread. If the content view is missing, the window's decor view is used instead.
     */
    public void postClickReport(Map<String, Object> extras) {
        rewardComponent.reported.set(true);

        View target = rewardComponent.activity.findViewById(android.R.id.content);
        if (target == null) {
            target = rewardComponent.activity.getWindow().getDecorView();
        }
        final View reportTarget = target;

        target.post(new Runnable() {
            @Override
            public void run() {
                // Report only once
                if (getComponent(RewardActionHandler.this).posted.getAndSet(true))
                    return;

                AdModel model = getComponent(RewardActionHandler.this).adModel;
                JSONObject reportData = null;

                try {
                    // The map is copied into JSON. If anything here throws, the error is logged
                    // and reportData may be null or partial, and it is still sent.
                    reportData = extras != null ? new JSONObject(extras) : new JSONObject();

                    JSONObject coords = new JSONObject();
                    coords.put(StringDecoder.decode(""), reportTarget.getWidth());
                    coords.put(StringDecoder.decode(""), reportTarget.getHeight());
                    coords.put(StringDecoder.decode(""), reportTarget.getAlpha());
                    reportData.put(StringDecoder.decode(""), coords.toString());

                    if (model instanceof VideoAdInfo && ((VideoAdInfo) model).hasExtraFlag()) {
                        reportData.put(StringDecoder.decode(""), true);
                    }
                } catch (Throwable e) {
                    Logger.error(StringDecoder.decode(""),
                            StringDecoder.decode(""), e);
                }

                AdEventReporter.reportWithOpts(model, getComponent(RewardActionHandler.this).activityTag,
                        reportData);

                if (getComponent(RewardActionHandler.this).activity instanceof VideoController) {
                    getComponent(RewardActionHandler.this).activity.onAdReported();
                }

                // Progress is passed only when a tracker exists and the click extras contain the
                // progress key. Otherwise -1 is used.
                boolean hasProgress = getComponent(RewardActionHandler.this).progressTracker != null
                        && extras != null
                        && extras.containsKey(StringDecoder.decode(""));

                LayoutStyle.startTracking(
                        getComponent(RewardActionHandler.this).activity.findViewById(android.R.id.content),
                        model,
                        hasProgress ? getComponent(RewardActionHandler.this).progressTracker.getProgress()
                                : -1);
            }
        });
    }

    /**
     * Sends a stats payload with type code 7 for a completed play and 8 otherwise. The play time
     * is cast to int. A null model skips the report.
     */
    public void reportVideoPlay(boolean complete) {
        if (rewardComponent.adModel == null)
            return;

        String adId = rewardComponent.adModel.getAdId();
        String logExtra = rewardComponent.adModel.getLogExtra();

        PayloadBuilder builder = PayloadBuilder.create()
                .setAdType(String.valueOf(complete ? 7 : 8))
                .setExtras(String.valueOf(adId))
                .setExtraJson(logExtra);

        builder.setDuration((int) rewardComponent.playStats.getPlayTime());
        builder.setRequestId(rewardComponent.adModel.getRequestId()).setPlacementId(rewardComponent.adModel.getSlotId());

        LogStatsReporter.getInstance().reportStats(builder);
    }

    /**
     * A pause, or any call before a show report, stamps the current time. A later non-pause call
     * after a report sends the milliseconds elapsed since that stamp and then clears it. For
     * example, a stamp at 10000 and a resume at 13500 send "3500". elapsedRealtime keeps counting
     * while the device sleeps.
     */
    public void trackPlayDuration(boolean isPause) {
        if (rewardComponent == null)
            return;

        if (!isPause && rewardComponent.reported.get() && rewardComponent.startTime > 0) {
            long duration = SystemClock.elapsedRealtime() - rewardComponent.startTime;
            AdEventReporter.reportMap(
                    String.valueOf(duration),
                    rewardComponent.adModel,
                    rewardComponent.activity.reportTag,
                    rewardComponent.videoController.getPlayInfo());
            rewardComponent.startTime = 0;
        } else {
            rewardComponent.startTime = SystemClock.elapsedRealtime();
        }

        // Code 4 is sent on pause and 8 otherwise, on every call, including when the method
        // returns no duration.
        LayoutStyle.dispatchEventFor(rewardComponent.adModel, isPause ? 4 : 8);
    }

    /**
     * Sends a click event only for reward videos, for a non-null view, and only when the view id
     * is in the list below. A play-button tap therefore produces only the track event from
     * handleViewClick.
     */
    private void sendClickEvent(View view, float fx, float fy, float lx, float ly,
            SparseArray<AdClickBase.TouchInfo> adClickEntries, int interactionType, int width, int height) {
        if (!isRewardVideo() || rewardComponent.adModel == null || view == null) {
            return;
        }

        TTBaseVideoActivity activity = rewardComponent.activity;
        int viewId = view.getId();
        if (viewId == ViewIds.AD_ICON || viewId == ViewIds.APP_NAME
                || viewId == ViewIds.RATING_BAR || viewId == ViewIds.COMMENT_COUNT
                || viewId == ViewIds.AD_LOGO || viewId == ViewIds.AD_LOGO_SECONDARY
                || viewId == ViewIds.AD_SOURCE || viewId == 520093705
                || viewId == ViewIds.PLAY_BAR || viewId == 520093707
                || viewId == ViewIds.APP_NAME_SECONDARY) {
            int screenW = ScreenUtils.getScreenWidth(AppContextHolder.getContext());
            float clickDpX = ScreenUtils.getDpX(AppContextHolder.getContext());
            float clickDpY = ScreenUtils.getDpY(AppContextHolder.getContext());

            // The request info uses the first and last touch points, the current time as up time,
            // 0 as down time, and the bar view's location and size with empty values for the ad
            // view. The config flag is 1 when the global config is enabled and 2 otherwise.
            AdRequestInfo2 requestInfo = new AdRequestInfo2.Builder()
                    .firstX(fx).firstY(fy).lastX(lx)
                    .lastY(ly).upTime(System.currentTimeMillis())
                    .downTime(0L)
                    .barLocation(ScreenUtils.getLocation(rewardComponent.rewardBarView.getBarView()))
                    .adLocation(ScreenUtils.getLocation((View) null))
                    .barSize(ScreenUtils.getSize(rewardComponent.rewardBarView.getBarView()))
                    .adSize(ScreenUtils.getSize((View) null))
                    .width(width)
                    .height(height)
                    .interactionType(interactionType)
                    .touchInfos(adClickEntries)
                    .configFlag(GlobalConfig.getInstance().isEnabled() ? 1 : 2)
                    .screenWidth(screenW)
                    .dpX(clickDpX)
                    .dpY(clickDpY)
                    .build();

            Map<String, Object> eventExtra = new HashMap<>();
            // The click extras carry the playback position at the moment of the tap.
            eventExtra.put(StringDecoder.decode(""), rewardComponent.videoController.getCurrentPosition());

            AdEventReporter.reportAdShow(
                    StringDecoder.decode(""),
                    rewardComponent.adModel,
                    requestInfo,
                    rewardComponent.activityTag,
                    true,
                    eventExtra,
                    -1);
        }
    }

    /**
     * Maps the tapped view id to a track event. Logo, source and bar ids also attach play info.
     * sendClickEvent runs after the mapping whether or not any id matched.
     */
    private void handleViewClick(View view, float fx, float fy, float lx, float ly,
            SparseArray<AdClickBase.TouchInfo> adClickEntries, int interactionType, int width, int height) {
        if (view == null)
            return;

        TTBaseVideoActivity activity = rewardComponent.activity;

        if (view.getId() == ViewIds.AD_ICON) {
            sendTrackEvent(StringDecoder.decode(""), null);
        } else if (view.getId() == ViewIds.APP_NAME || view.getId() == ViewIds.APP_NAME_SECONDARY) {
            sendTrackEvent(StringDecoder.decode(""), null);
        } else if (view.getId() == ViewIds.RATING_BAR) {
            sendTrackEvent(StringDecoder.decode(""), null);
        } else if (view.getId() == ViewIds.COMMENT_COUNT) {
            sendTrackEvent(StringDecoder.decode(""), null);
        } else if (view.getId() == ViewIds.AD_LOGO || view.getId() == ViewIds.AD_LOGO_SECONDARY
                || view.getId() == ViewIds.AD_SOURCE) {
            sendTrackEvent(StringDecoder.decode(""), buildPlayInfo());
        } else if (view.getId() == 520093705) {
            sendTrackEvent(StringDecoder.decode(""), buildPlayInfo());
        } else if (view.getId() == ViewIds.PLAY_BAR) {
            sendTrackEvent(StringDecoder.decode(""), buildPlayInfo());
        } else if (view.getId() == 520093707 || view.getId() == ViewIds.PLAY_BUTTON) {
            sendTrackEvent(StringDecoder.decode(""), buildPlayInfo());
        }

        sendClickEvent(view, fx, fy, lx, ly, adClickEntries, interactionType, width, height);
    }

    /**
     * Play info is forwarded only for playable ads. For any other ad the payload extra is null,
     * even when info was built.
     */
    private void sendTrackEvent(String tag, JSONObject videoPlayInfo) {
        AdEventReporter.reportWithPayloadExtra(
                rewardComponent.adModel,
                rewardComponent.activityTag,
                tag,
                rewardComponent.playableAd ? videoPlayInfo : null);
    }
}
