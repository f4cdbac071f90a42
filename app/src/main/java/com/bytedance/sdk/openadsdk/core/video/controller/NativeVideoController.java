/*
 * Drives playback of a native video ad through a looping player, relays the player's callbacks
 * into UI updates, progress and event tracking, and an optional measurement session, and sizes the
 * render view to the video. playVideo creates the player and starts it. Player callbacks arrive on
 * playerListener, which posts any view work to the shared handler. The handler also holds
 * hideTask, a buffering timeout, which every terminal or recovery callback cancels. Layout is
 * chosen on size change from the ad's play percent, playable flag, position and adapt mode.
 * release is the single teardown path; destroy and stop both go through it, and a second call does
 * nothing.
 */
package com.bytedance.sdk.openadsdk.core.video.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bykv.vk.openvk.component.video.api.VideoEngine;
import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer.FullScreenListener;
import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bykv.vk.openvk.component.video.util.VideoUtils;
import com.bytedance.sdk.component.adexpress.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.core.ad.AdInfo;
import com.bytedance.sdk.openadsdk.core.ad.OmidSessionWrapper;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdPlayableUtils;
import com.bytedance.sdk.openadsdk.core.video.base.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoPlayer;
import com.bytedance.sdk.openadsdk.layout.TTVideoPlayLayoutForLiveLayout;
import com.bytedance.sdk.openadsdk.report.WatchProgressTracker;
import com.bytedance.sdk.openadsdk.track.exposure.LayoutStyle;
import com.bytedance.sdk.openadsdk.utils.ScreenUtils;
import com.bytedance.sdk.openadsdk.utils.ViewIds;
import com.iab.omid.library.bytedance2.adsession.FriendlyObstructionPurpose;

public class NativeVideoController extends BaseVideoController{
    /**
     * Wall-clock start of the current play attempt. startPlayback sets it once when called and
     * again when the deferred play actually runs; onPrepareFinished subtracts it to get
     * playDuration.
     */
    private long startTime = 0;
    /**
     * Milliseconds from the last start to completion, as measured in onPrepareFinished; playVideo
     * resets it to zero and onError reports it.
     */
    private long playDuration = 0;
    /**
     * Set once by onPrepareFinished and never cleared here; while true, pauseOnDetach and the
     * tracking tail of resume do nothing.
     */
    private boolean hasPrepared = false;
    /**
     * Start position reported by the player on the first onStart of each loop.
     */
    public long currentPosition = 0;
    /**
     * Set by playVideo from whether the URL starts with a fixed prefix.
     */
    public boolean isDirectUrl = false;
    /**
     * Progress tracker passed in by the caller; loops and starts report to it through
     * trackProgress and trackCompletion.
     */
    private final WatchProgressTracker adInfo;
    /**
     * Ad type cached at construction; its string form keys the per-type buffer timeout and
     * skip-offset settings.
     */
    private final int adType;

    /**
     * Single listener handed to every player this controller creates; most callbacks post view
     * changes to the handler and forward tracking events to the ad model and the measurement
     * session.
     */
    public final RepeatVideoPlayer.LoopProgressListener playerListener = new RepeatVideoPlayer.LoopProgressListener() {

        // Guards completion reporting. Once cleared, nothing in this class sets it back, so
        // completion is reported at most once per controller, even across loops.
        private boolean nearEndPending = true;

        @Override
        public void onBufferingUpdate(VideoEngine engine, int percent) {
        }

        @Override
        public void onCompletion(VideoEngine engine) {
            // Both the player's own completion and the near-end check in onProgressUpdate call
            // here, so the flag makes the second caller return early.
            if (!nearEndPending) {
                return;
            }
            nearEndPending = false;
            Logger.info(tag, o5.b_2.a(""));
            // onPrepareFinished touches views, so it runs on the handler rather than on the
            // callback thread.
            handler.post(
                    new Runnable() {
                        public void run() {
                            onPrepareFinished();
                        }
                    });

            AdInfo adDetail = adModel.getAdInfo();
            if (adDetail != null && adDetail.getDetail() != null) {
                // Total play time is read once and used for both the progress and the completion
                // event, so the two carry the same value.
                long totalTime = getTotalPlayTime();
                adDetail.getDetail().trackProgressEvent(totalTime);
                adDetail.getDetail().trackComplete(totalTime);
            }

            LayoutStyle.dispatchEventFor(adModel, 5);
            OmidSessionWrapper sessionWrapper = playStateListener;
            if (sessionWrapper != null) {
                sessionWrapper.onMediaEvent(9);
            }
        }

        @Override
        public void onSeekComplete(VideoEngine engine, boolean success) {
            Logger.info(tag, o5.b_2.a("") + success);
            // A finished seek ends any wait, so the pending buffering timeout is cancelled before
            // the loading indicator is hidden.
            handler.removeCallbacks(hideTask);
            handler.post(
                    new Runnable() {
                        public void run() {
                            if (nativePlayer != null) {
                                nativePlayer.hideLoading();
                            }
                        }
                    });
        }

        @Override
        public void onProgressUpdate(VideoEngine engine, long playTime, long totalTime) {
            // Throttles updates: with playedTime at 1000, a report of 1030 is dropped and one of
            // 1060 is processed. The distance works in both directions, so a backward jump of 50
            // ms or more also passes.
            if (Math.abs(playTime - playedTime) < 50L) {
                return;
            }
            // The tracker is fed before syncPlaybackProgress updates playedTime, so it sees the
            // previous position.
            trackProgress(adInfo);
            // Updates the model and fields at once and posts the UI refresh; the detail tracker
            // below then gets the raw values.
            syncPlaybackProgress(playTime, totalTime);
            AdInfo adDetail = adModel.getAdInfo();
            if (adDetail != null && adDetail.getDetail() != null) {
                adDetail.getDetail().trackProgress(playTime, totalTime, playStateListener);
            }

            // Less than 500 ms left: report completion once
            if (nearEndPending && totalTime - playTime < 500L) {
                // For example, with total 10000 and play time 9600, 400 ms remain, below 500, so
                // completion is reported here without waiting for the player's own callback.
                onCompletion(engine);
            }
        }

        @Override
        public void onVideoPause(VideoEngine engine) {
            Logger.info(tag, o5.b_2.a(""));
            // Pausing cancels the buffering timeout so it cannot fire while playback is held.
            handler.removeCallbacks(hideTask);
            handler.post(
                    new Runnable() {
                        public void run() {
                            if (nativePlayer != null) {
                                nativePlayer.hideLoading();
                            }
                        }
                    });
            OmidSessionWrapper sessionWrapper = playStateListener;
            if (sessionWrapper != null) {
                // Reports the current position and the auto-play setting to the session on every
                // pause.
                sessionWrapper.onMediaTimeChange(getCurrentPlayPosition(), playConfig.isAutoPlay());
            }
        }

        @Override
        public void onPlay(VideoEngine engine) {
            Logger.info(tag, o5.b_2.a(""));
        }

        @Override
        public void onError(VideoEngine engine, VideoError error) {
            // Code, message and extra are all logged before any handling so the details survive
            // even if handleError changes state.
            Logger.error(tag, o5.b_2.a("") + error.getCode() + o5.b_2.a("") + error.getMessage() + o5.b_2.a("") + error.getExtra());
            handler.removeCallbacks(hideTask);
            handler.post(
                    new Runnable() {
                        public void run() {
                            if (nativePlayer != null) {
                                nativePlayer.hideLoading();
                            }

                            // On error the listener gets the elapsed duration and the percent
                            // played so far, computed from playedTime against totalDuration.
                            if (videoListener != null) {
                                videoListener.onSeekComplete(
                                        playDuration,
                                        VideoUtils.getPercent(playedTime, totalDuration));
                            }
                        }
                    });
            // handleError runs on the callback thread right away, while the UI update above waits
            // for the handler.
            handleError(error);

            LayoutStyle.dispatchEventFor(adModel, 6);
            OmidSessionWrapper sessionWrapper = playStateListener;
            if (sessionWrapper != null) {
                sessionWrapper.onMediaEvent(14);
            }
        }

        @Override
        public void onRenderStart(VideoEngine engine) {
            AdInfo adDetail = adModel.getAdInfo();
            if (adDetail != null && adDetail.getDetail() != null) {
                // Start tracking uses playedTime, which playVideo may have set from the play
                // info's start time.
                adDetail.getDetail().trackStart(playedTime);
            }

            LayoutStyle.dispatchEventFor(adModel, 3);
            OmidSessionWrapper sessionWrapper = playStateListener;
            if (sessionWrapper != null) {
                sessionWrapper.onMediaEvent(0);
            }
        }

        @Override
        public void onPlayResume(VideoEngine engine) {
            LayoutStyle.dispatchEventFor(adModel, 0);
            OmidSessionWrapper sessionWrapper = playStateListener;
            if (sessionWrapper != null) {
                sessionWrapper.onMediaEvent(1);
            }
        }

        @Override
        public void onStart(VideoEngine engine, long position) {
            Logger.info(tag, o5.b_2.a(""));
            // Clears the flag set by onBufferStart, since a started player is no longer waiting
            // for data.
            isBuffering = false;
            handler.removeCallbacks(hideTask);
            handler.post(
                    new Runnable() {
                        public void run() {
                            if (nativePlayer != null) {
                                nativePlayer.hideLoading();
                            }
                        }
                    });

            // Only the first start of each loop is reported; onLoopProgress clears playStarted so
            // the next loop's start reports again.
            if (!playStarted.get()) {
                currentPosition = position;
                trackProgress(adInfo);
                reportPlayStart();
            }

            if (playStateListener != null) {
                // The measurement session is started on every onStart; the call name implies it
                // tolerates repeats.
                playStateListener.startSessionSafely();
            }

            LayoutStyle.dispatchEventFor(adModel, 0);
        }

        @Override
        public void onBufferStart(VideoEngine engine, int what, int extra, int percent) {
            Logger.info(tag, o5.b_2.a("") + what + o5.b_2.a("") + extra + o5.b_2.a("") + percent);
            // Sets the flag and arms the timeout together; onBufferEnd, onStart and the other
            // recovery callbacks undo both.
            isBuffering = true;
            // If buffering outlasts the delay chosen from playConfig.position, hideTask fires and
            // calls the video listener's onPrepared.
            scheduleHideDelay();
            handler.post(
                    new Runnable() {
                        public void run() {
                            if (nativePlayer != null) {
                                nativePlayer.showLoading();
                            }
                        }
                    });

            LayoutStyle.dispatchEventFor(adModel, 3);
            OmidSessionWrapper sessionWrapper = playStateListener;
            if (sessionWrapper != null) {
                sessionWrapper.onMediaEvent(4);
            }
        }

        @Override
        public void onVideoSizeChanged(VideoEngine engine, int width, int height) {
            Logger.info(tag, o5.b_2.a("") + width + o5.b_2.a("") + height);
            handler.post(
                    new Runnable() {
                        public void run() {
                            // Layout choice: when the play percent is exactly 100, a non-playable
                            // ad outside position 4 uses adapt mode 3 for scaled sizing, mode 0
                            // for a screen fit, and anything else for screen layout; playable ads
                            // and position 4 always use scaled sizing; below 100 the video fills
                            // the container by aspect.
                            if (isVideoFullyPlayed()) {
                                if (!AdPlayableUtils.isPlayable(adModel) && playConfig.position != 4) {
                                    if (adModel.getVideoAdaptMode() == 3) {
                                        updateLayoutSize(true);
                                    } else {
                                        if (adModel.getVideoAdaptMode() == 0) {
                                            applyFitLayout();
                                        } else {
                                            applyScreenLayout();
                                        }
                                    }
                                } else {
                                    updateLayoutSize(true);
                                }
                            } else {
                                applyFillLayout();
                            }
                        }
                    });
        }

        @Override
        public void onBufferEnd(VideoEngine engine, int what) {
            Logger.info(tag, o5.b_2.a("") + what);
            isBuffering = false;
            handler.removeCallbacks(hideTask);
            handler.post(
                    new Runnable() {
                        public void run() {
                            if (nativePlayer != null) {
                                nativePlayer.hideLoading();
                            }
                        }
                    });

            LayoutStyle.dispatchEventFor(adModel, 0);
            OmidSessionWrapper sessionWrapper = playStateListener;
            if (sessionWrapper != null) {
                sessionWrapper.onMediaEvent(5);
            }
        }

        @Override
        public void onLoopProgress(int currentLoop, int loopCount) {
            // The loop that just ended is counted as complete before the state is reset for the
            // next one.
            trackCompletion(adInfo);
            // The sequence is taken from the player's play count, so each loop's tracking carries
            // its own number.
            playConfig.sequence = videoManager.getPlayCount();
            initPlayState();
            playStarted.set(false);

            trackProgress(adInfo);
        }
    };

    /**
     * Measurement session wrapper; null unless the constructor's conditions held, so every use is
     * null-checked.
     */
    public OmidSessionWrapper playStateListener;

    /**
     * Buffering timeout body; it does nothing unless a video listener is set.
     */
    private final Runnable hideTask =
            new Runnable() {
                public void run() {
                    if (videoListener != null) {
                        onVideoReset();
                        videoListener.onPrepared();
                    }
                }
            };

    /**
     * The session is created only when the model enables it, has ad info, and the base class
     * supplied a container; the container is then registered as the observed view with the ad's
     * tags.
     */
    public NativeVideoController(Context context, ViewGroup container, AdModel adModel, WatchProgressTracker adInfo) {
        super(context, adModel, container);
        this.adInfo = adInfo;
        this.adType = adModel.getAdType();
        if (adModel.isOmidEnabled() && adModel.getAdInfo() != null && videoContainer != null) {
            if (playStateListener == null) {
                playStateListener = OmidSessionWrapper.create();
            }
            playStateListener.startObstructedSession(videoContainer, adModel.getAdInfo().getTags());
        }

        // The player view uses the application context, while its layout is inflated from the
        // passed context; it registers this controller back so UI actions reach it.
        nativePlayer =
                new NativeVideoPlayer(
                        context.getApplicationContext(),
                        new TTVideoPlayLayoutForLiveLayout(context),
                        true,
                        17,
                        this.adModel,
                        this);
        nativePlayer.setVideoController(this);
    }

    /**
     * Surface and config must be set on the player before play is requested; the actual play waits
     * until runWhenReady decides the player is ready.
     */
    private void startPlayback() {
        videoManager.setRenderSurface(getRenderSurface());
        videoManager.setPlayConfig(playConfig);
        startTime = System.currentTimeMillis();
        // 8 is View.GONE, so the view goes to GONE and straight back to VISIBLE, forcing a
        // visibility change even when it was already visible.
        nativePlayer.setVisibility(8);
        nativePlayer.setVisibility(View.VISIBLE);
        runWhenReady(
                new Runnable() {
                    public void run() {
                        // release may have cleared videoManager before the deferred task runs, in
                        // which case nothing plays.
                        if (videoManager == null) {
                            return;
                        }
                        startTime = System.currentTimeMillis();
                        nativePlayer.setCoverVisibility(View.VISIBLE);
                        // Resumes from playedTime with the current mute state, so a start time set
                        // in playVideo is honoured.
                        videoManager.play(true, playedTime, muted);
                    }
                });
    }

    /**
     * Re-arms the buffering timeout. Positions 1 and 2 read a timeout in seconds and multiply by
     * 1000 (3 becomes 3000 ms), position 4 reads a per-ad-type value already in milliseconds, and
     * every other position waits 5000 ms.
     */
    private void scheduleHideDelay() {
        int delay;
        switch (playConfig.position) {
            case 1:
            case 2:
                delay = com.bytedance.sdk.openadsdk.core.AppContextHolder.getSettings().getBufferTimeoutSeconds() * 1000;
                break;
            case 4:
                delay = com.bytedance.sdk.openadsdk.core.AppContextHolder.getSettings().getBufferTimeoutMillis(String.valueOf(adType));
                break;
            default:
                delay = 5000;
                break;
        }
        // Removing first ensures only one timeout is pending however many buffer starts arrive.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, delay);
    }

    /**
     * Runs on the handler at completion: stops the buffering timeout, records how long the play
     * took, and the first time through pins progress to the end.
     */
    private void onPrepareFinished() {
        if (nativePlayer == null) {
            return;
        }

        handler.removeCallbacks(hideTask);
        nativePlayer.hideLoading();

        // Measured from the latest startTime, which was refreshed when play actually began.
        playDuration = System.currentTimeMillis() - startTime;
        if (!hasPrepared) {
            hasPrepared = true;
            long totalTime = totalDuration;
            // Forces the progress bar and model to 100 percent, for example 15000 of 15000, even
            // if the last progress update stopped short.
            syncPlaybackProgress(totalTime, totalTime);
            maxPlayedTime = playedTime = totalDuration;
            trackCompletion(adInfo);
        }
        if (videoListener != null) {
            videoListener.onSeek(playDuration, VideoUtils.getPercent(playedTime, totalDuration));
        }

        // Set on every call, including repeats after hasPrepared is already true.
        isCompleted = true;
    }

    private boolean isVideoFullyPlayed() {
        // Exact float comparison, so only a stored percent of exactly 100 counts.
        return adModel.getPlayPercent() == 100.0F;
    }

    /**
     * Fits the video inside the container's measured size by aspect and centres it. For a
     * 1080x1920 container and a 1920x1080 video, the width ratio 1.78 beats the height ratio 0.56,
     * so the height becomes 1080/1920*1080, giving 1080x607.
     */
    private void applyFillLayout() {
        try {
            if (getVideoView() == null || videoManager == null || videoContainer == null) {
                return;
            }

            int containerWidth = videoContainer.getWidth();
            int containerHeight = videoContainer.getHeight();
            float videoWidth = videoManager.getVideoWidth();
            float videoHeight = videoManager.getVideoHeight();

            float scaleWidth = videoWidth / (containerWidth * 1.0f);
            float scaleHeight = videoHeight / (containerHeight * 1.0f);

            // The axis with the smaller ratio keeps the container size and the other is scaled, so
            // the video never exceeds the container.
            if (scaleWidth <= scaleHeight) {
                containerWidth = (int) (containerHeight / videoHeight * videoWidth);
            } else {
                containerHeight = (int) (containerWidth / videoWidth * videoHeight);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            if (getVideoView() instanceof TextureView) {
                ((TextureView) getVideoView()).setLayoutParams(layoutParams);
            } else if (getVideoView() instanceof SurfaceView) {
                ((SurfaceView) getVideoView()).setLayoutParams(layoutParams);
            }
        } catch (Throwable e) {
            Logger.info(tag, o5.b_2.a(""), e);
        }
    }

    /**
     * True when there is no view or player, or the model has a dynamic layout or render type 1;
     * the screen layout then leaves sizing alone, and updateLayoutSize does too unless forced.
     */
    private boolean shouldSkipLayout() {
        return getVideoView() == null || videoManager == null || adModel.getDynamicLayout() != null || adModel.getRenderType() == 1;
    }

    /**
     * Sizes the view and container from the screen size. When orientation 1 meets a
     * wider-than-tall video, or another orientation meets a taller-than-wide video, it delegates
     * to applyFixedSizeLayout; otherwise it keeps the screen size, except in the exact-ratio cases
     * below.
     */
    private void applyScreenLayout() {
        try {
            Logger.info(tag, o5.b_2.a("") + adModel.getTemplateInfo());
            if (shouldSkipLayout()) {
                return;
            }
            Logger.info(tag, o5.b_2.a(""));
            int[] screenSize = ScreenUtils.getScreenSize(com.bytedance.sdk.openadsdk.core.AppContextHolder.getContext());
            boolean isLandscape = adModel.getOrientation() == 1;
            float containerW = screenSize[0];
            float containerH = screenSize[1];
            float videoW = videoManager.getVideoWidth();
            float videoH = videoManager.getVideoHeight();
            boolean isLandVideo = videoW > videoH;
            if (isLandscape && isLandVideo) {
                Logger.debug(tag, o5.b_2.a(""));
                applyFixedSizeLayout(containerW, containerH, videoW, videoH, true);
                return;
            }
            if (!isLandscape && videoW < videoH) {
                Logger.debug(tag, o5.b_2.a(""));
                applyFixedSizeLayout(containerW, containerH, videoW, videoH, false);
                return;
            }
            // The ratio checks below compare floats exactly, so only videos whose width over
            // height is precisely 9/16 or 16/9 are resized.
            float videoRatio = videoW / videoH;
            float containerRatio = containerW / containerH;
            Logger.debug(tag, o5.b_2.a("") + containerH + o5.b_2.a("") + containerW);
            Logger.debug(tag, o5.b_2.a("") + videoH + o5.b_2.a("") + videoW);
            Logger.debug(tag, o5.b_2.a("") + videoRatio + o5.b_2.a("") + containerRatio + o5.b_2.a("") + 9.0f / 16.0f + o5.b_2.a("") + 16.0f / 9.0f);
            boolean significantMismatch = false;
            if (isLandscape) {
                // For example, on a 1080x2400 screen the ratio 0.45 is below 0.5625, so a 9:16
                // video becomes 1350x2400 and the container takes that size.
                if (containerRatio < 9.0f / 16.0f && videoRatio == 9.0f / 16.0f) {
                    videoW = 9.0f * containerH / 16.0f;
                    videoH = containerH;
                    significantMismatch = true;
                }
            } else if (containerRatio > 16.0f / 9.0f && videoRatio == 16.0f / 9.0f) {
                // The mirror case keeps the full screen width and derives height as 9/16 of it.
                videoH = 9.0f * containerW / 16.0f;
                videoW = containerW;
                significantMismatch = true;
            }
            Logger.info(tag, o5.b_2.a("") + videoH + o5.b_2.a("") + videoW);
            if (!significantMismatch) {
                Logger.info(tag, o5.b_2.a("") + containerH + o5.b_2.a("") + containerW);
            } else {
                containerW = videoW;
                containerH = videoH;
            }
            int finalW = (int) containerW;
            int finalH = (int) containerH;
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(finalW, finalH);
            // Rule 13 is RelativeLayout.CENTER_IN_PARENT, as in applyFillLayout.
            videoLayoutParams.addRule(13);

            if (getVideoView() != null) {
                if (getVideoView() instanceof TextureView) {
                    ((TextureView) getVideoView()).setLayoutParams(videoLayoutParams);
                } else if (getVideoView() instanceof SurfaceView) {
                    ((SurfaceView) getVideoView()).setLayoutParams(videoLayoutParams);
                }
                // The container is resized to match the view so the two stay the same size.
                ViewGroup.LayoutParams containerLayoutParams = videoContainer.getLayoutParams();
                if (containerLayoutParams != null) {
                    containerLayoutParams.height = finalH;
                    containerLayoutParams.width = finalW;
                    videoContainer.setLayoutParams(containerLayoutParams);
                }
            }
            Logger.debug(tag, o5.b_2.a(""));
        } catch (Throwable e) {
            Logger.info(tag, o5.b_2.a(""), e);
        }
    }

    /**
     * Delegates to applyFixedSizeLayout with the screen size, with the orientation test taken as
     * orientation 1.
     */
    private void applyFitLayout() {
        try {
            if (getVideoView() == null || videoManager == null) {
                return;
            }

            boolean isLandscape = adModel.getOrientation() == 1;
            int[] screenSize = ScreenUtils.getScreenSize(com.bytedance.sdk.openadsdk.core.AppContextHolder.getContext());
            float containerW = screenSize[0];
            float containerH = screenSize[1];
            float videoW = videoManager.getVideoWidth();
            float videoH = videoManager.getVideoHeight();

            applyFixedSizeLayout(containerW, containerH, videoW, videoH, isLandscape);

            Logger.debug(tag, o5.b_2.a(""));
        } catch (Throwable e) {
            Logger.warn(tag, o5.b_2.a(""), e);
        }
    }

  public void triggerBufferStart() {
        // Replays the size-change handling with no engine and zero size, which only triggers the
        // posted layout choice.
        playerListener.onVideoSizeChanged(null, 0, 0);
    }

    /**
     * Reports a pause only while a play has started and has not yet reached onPrepareFinished.
     */
    public void pauseOnDetach() {
        if (hasPrepared || !playStarted.get()) {
            return;
        }
        reportPause();

        AdInfo adDetail = adModel.getAdInfo();
        if (adDetail != null && adDetail.getDetail() != null) {
            adDetail.getDetail().trackPause(getTotalPlayTime());
        }
    }

    /**
     * Null when no player view exists; the layout methods rely on this to bail out.
     */
    public RenderView getVideoView() {
        return nativePlayer != null ? nativePlayer.getRenderView() : null;
    }

    /**
     * Forwards a first-frame event to the session when one exists.
     */
    public void notifyFirstFrame() {
        if (playStateListener != null) {
            playStateListener.onMediaEvent(2);
        }
    }

    /**
     * Does nothing; hideTask calls it just before onPrepared.
     */
    public void onVideoReset() {
    }

    /**
     * Sizes the view to the video, scaled to fit the container's measured size when known. For a
     * 1080x600 container and 1920x1080 video, the scales are 0.5625 and 0.556, so the smaller
     * gives 1066x600.
     */
    public void updateLayoutSize(boolean force) {
        try {
            Logger.info(tag, o5.b_2.a("") + adModel.getTemplateInfo());
            // force lets callers resize even when shouldSkipLayout is true; the reads below then
            // assume videoManager exists.
            if (shouldSkipLayout() && !force) {
                return;
            }
            Logger.info(tag, o5.b_2.a(""));
            float videoW = videoManager.getVideoWidth();
            float videoH = videoManager.getVideoHeight();
            // Raw video size is applied first so the view has some size even if the container is
            // not measured yet.
            int finalW = (int) videoW;
            int finalH = (int) videoH;
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(finalW, finalH);
            videoLayoutParams.addRule(13);

            if (getVideoView() != null) {
                if (getVideoView() instanceof TextureView) {
                    ((TextureView) getVideoView()).setLayoutParams(videoLayoutParams);
                } else if (getVideoView() instanceof SurfaceView) {
                    ((SurfaceView) getVideoView()).setLayoutParams(videoLayoutParams);
                }
                ViewGroup.LayoutParams containerLayoutParams = videoContainer.getLayoutParams();
                // A zero height means the container has not been laid out, and scaling would
                // divide into a zero box.
                if (videoContainer.getHeight() > 0) {
                    float containerW = videoContainer.getWidth();
                    float containerH = videoContainer.getHeight();
                    float widthScale = containerW / videoW;
                    float heightScale = containerH / videoH;
                    float finalScale = Math.min(widthScale, heightScale);
                    if (containerLayoutParams != null) {
                        videoLayoutParams.width = (int) (videoW * finalScale);
                        videoLayoutParams.height = (int) (videoH * finalScale);
                        if (getVideoView() instanceof TextureView) {
                            ((TextureView) getVideoView()).setLayoutParams(videoLayoutParams);
                        } else if (getVideoView() instanceof SurfaceView) {
                            ((SurfaceView) getVideoView()).setLayoutParams(videoLayoutParams);
                        }
                        // Only position 4 shrinks the container to the scaled video; elsewhere the
                        // container keeps its size and the view is centred inside it.
                        if (playConfig.position == 4) {
                            containerLayoutParams.width = videoLayoutParams.width;
                            containerLayoutParams.height = videoLayoutParams.height;
                            videoContainer.setLayoutParams(containerLayoutParams);
                        }
                    }
                }
            }
            Logger.debug(tag, o5.b_2.a(""));
        } catch (Throwable e) {
            Logger.info(tag, o5.b_2.a(""), e);
        }
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    public boolean isLivePlayer() {
        return true;
    }

    /**
     * Restarts or continues playback depending on player state, then sends the resume tracking
     * event when a play is in progress and not finished.
     */
    @Override
    public void resume() {
        if (nativePlayer != null) {
            nativePlayer.resetUi();
            nativePlayer.hidePauseControls();
            nativePlayer.hideReplayView();
        }
        Logger.debug(tag, o5.b_2.a(""), needRestart);
        if (videoManager != null) {
            // A paused player that needs a restart either rewinds state and replays from its own
            // position when replay is enabled, or is rebuilt via restartPlayer; without a restart
            // it resumes from resumeState.
            if (videoManager.isPaused()) {
                if (needRestart) {
                    if (GlobalConfig.isReplayEnabled()) {
                        videoManager.resetState(3);
                        videoManager.play(false, videoManager.getCurrentPosition(), muted);
                    } else {
                        restartPlayer();
                    }
                } else {
                    resumePlayback(resumeState);
                }
                Logger.debug(tag, o5.b_2.a(""), needRestart);
            } else {
                // A player that is not paused is asked to play from playedTime.
                videoManager.play(false, playedTime, muted);
            }
        }
        if (hasPrepared || !playStarted.get()) {
            return;
        }
        // Same guard and reporting call as pauseOnDetach, followed by a resume event carrying
        // total play time.
        reportPause();

        AdInfo adDetail = adModel.getAdInfo();
        if (adDetail != null && adDetail.getDetail() != null) {
            adDetail.getDetail().trackResume(getTotalPlayTime());
        }
    }

    @Override
    public void release() {
        // A null player means release already ran, which makes repeated calls from destroy or stop
        // do nothing.
        if (videoManager == null) {
            return;
        }

        videoManager.release();
        // Cleared right after release so deferred tasks such as the one in startPlayback see null
        // and skip playing.
        videoManager = null;

        if (nativePlayer != null) {
            nativePlayer.releaseView();
        }

        handler.removeCallbacks(hideTask);
        // Removing every callback also drops posted UI runnables that would touch released views.
        handler.removeCallbacksAndMessages(null);

        if (playStateListener != null) {
            playStateListener.finishSessionSafely();
        }
    }

    @Override
    public void stop(boolean isAutoPlay, int playerType) {
        release();
    }

    /**
     * Starts a new play: fails if a player already exists or the URL is empty, otherwise sets up
     * tracking, the UI and a fresh looping player, then starts it.
     */
    @Override
    public boolean playVideo(@NonNull VideoPlayInfo videoInfo) {
        if (videoManager != null) {
            Logger.error(tag, o5.b_2.a(""));
            return false;
        }

        Logger.debug(tag, o5.b_2.a("") + videoInfo.getUrl());
        if (TextUtils.isEmpty(videoInfo.getUrl())) {
            Logger.error(tag, o5.b_2.a(""));
            return false;
        }

        setPlayInfo(videoInfo);
        // The play info's position is set to 1 right after it is stored.
        videoInfo.setPosition(1);
        isDirectUrl = !videoInfo.getUrl().startsWith(o5.b_2.a(""));

        if (playStateListener != null) {
            int skipOffset;
            // Position 1 reads the per-ad-type skip offset and every other position reads the
            // default one, both in milliseconds.
            if (playConfig.position == 1) {
                skipOffset = com.bytedance.sdk.openadsdk.core.AppContextHolder.getSettings().getSkipOffset(String.valueOf(adType));
            } else {
                skipOffset = com.bytedance.sdk.openadsdk.core.AppContextHolder.getSettings().getDefaultSkipOffset(String.valueOf(adType));
            }

            if (videoContainer != null) {
                View parentView = (View) videoContainer.getParent();
                if (parentView != null) {
                    // Lookups and registrations by view id are wrapped so a missing or failing
                    // view cannot stop playback from starting.
                    try {
                        View logoBanner = parentView.findViewById(ViewIds.LOGO_BANNER);
                        View layoutHintView = parentView.findViewById(520093757);
                        View landscapeBottomMask = parentView.findViewById(ViewIds.LANDSCAPE_BOTTOM_MASK);
                        playStateListener.registerObstruction(logoBanner, FriendlyObstructionPurpose.OTHER);
                        playStateListener.registerObstruction(landscapeBottomMask, FriendlyObstructionPurpose.OTHER);
                        playStateListener.registerObstruction(layoutHintView, FriendlyObstructionPurpose.OTHER);
                    } catch (Throwable ignored) {
                    }
                }
            }
            // The offset is sent as a flag plus seconds, for example 5000 ms gives true and 5.0,
            // while 0 gives false and 0.0.
            playStateListener.onVolumeChange(skipOffset > 0, skipOffset / 1000.0F);
        }

        initPlayState();

        // A positive start time moves playedTime forward, and maxPlayedTime keeps the larger of
        // its old value and the new one.
        if (videoInfo.getStartTime() > 0) {
            playedTime = videoInfo.getStartTime();
            maxPlayedTime = Math.max(maxPlayedTime, playedTime);
        }

        if (nativePlayer != null) {
            nativePlayer.resetUi();
            nativePlayer.showVideoView();
            nativePlayer.setPlayerType(videoInfo.getPlayerType(), videoInfo.getPlayerFlag());
            // The player view is attached to the container before the player exists, so a surface
            // can be ready for startPlayback.
            nativePlayer.attachTo(videoContainer);
        }

        videoManager = new RepeatVideoPlayer();
        // Every player shares the one listener, including its completion flag.
        videoManager.setListener(playerListener);
        onPlayerCreated();

        // Reset just before start so onError reports zero until completion measures a real
        // duration.
        playDuration = 0;
        startPlayback();

        return true;
    }

    /**
     * Sizes the view by one axis of the given box. With the flag true and a 1920x1080 video in
     * 1080x1920, the width stays 1080 and the height becomes 1080*1080/1920, giving 607. With it
     * false, a 720x1280 video keeps height 1920 and gets width 1080.
     */
    private void applyFixedSizeLayout(
            float containerW, float containerH, float videoW, float videoH, boolean isLandscape) {
        try {
            Logger.debug(
                    tag,
                    o5.b_2.a("")
                            + containerW
                            + o5.b_2.a("")
                            + containerH
                            + o5.b_2.a("")
                            + videoW
                            + o5.b_2.a("")
                            + videoH
                            + o5.b_2.a("")
                            + isLandscape);

            // A non-positive size from the player falls back to the model's stored video size; if
            // that is also not positive, nothing changes.
            if (videoW <= 0f || videoH <= 0f) {
                videoW = adModel.getVideoInfo().getWidth();
                videoH = adModel.getVideoInfo().getHeight();
            }
            if (videoH <= 0f || videoW <= 0f) {
                return;
            }
            RelativeLayout.LayoutParams videoLayoutParams = null;
            if (isLandscape) {
                // A video whose shape does not match the flag is left as it is rather than
                // stretched.
                if (videoW < videoH) {
                    return;
                }
                Logger.debug(tag, o5.b_2.a(""));
                int finalW = (int) containerW;
                int finalH = (int) (videoH * containerW / videoW);
                videoLayoutParams = new RelativeLayout.LayoutParams(finalW, finalH);
            } else {
                if (videoW > videoH) {
                    return;
                }
                Logger.debug(tag, o5.b_2.a(""));
                int finalW = (int) (videoW * containerH / videoH);
                int finalH = (int) containerH;
                videoLayoutParams = new RelativeLayout.LayoutParams(finalW, finalH);
            }
            videoLayoutParams.addRule(13);

            if (getVideoView() != null) {
                if (getVideoView() instanceof TextureView) {
                    ((TextureView) getVideoView()).setLayoutParams(videoLayoutParams);
                } else if (getVideoView() instanceof SurfaceView) {
                    ((SurfaceView) getVideoView()).setLayoutParams(videoLayoutParams);
                }
                ViewGroup.LayoutParams containerLayoutParams = videoContainer.getLayoutParams();
                // The container follows the view only on large screens and only once it has a
                // measured height.
                if (DeviceUtils.isLargeScreen(com.bytedance.sdk.openadsdk.core.AppContextHolder.getContext()) && videoContainer.getHeight() > 0) {
                    if (containerLayoutParams != null) {
                        containerLayoutParams.width = videoLayoutParams.width;
                        containerLayoutParams.height = videoLayoutParams.height;
                        videoContainer.setLayoutParams(containerLayoutParams);
                    }
                }
            }
        } catch (Throwable e) {
            Logger.warn(tag, o5.b_2.a(""), e);
        }
    }

    /**
     * Toggles playback: a playing video is paused and shows its paused state; a player that is
     * neither playing nor paused is reattached and started at playedTime; a paused one goes
     * through resume.
     */
    @Override
    public void togglePlayback(FullScreenListener listener, View rootView) {
        if (videoManager == null) {
            return;
        }

        if (videoManager.isPlaying()) {
            pause();
            nativePlayer.updatePlayState(true, false);
            nativePlayer.showPausedState();
            return;
        }

        if (!videoManager.isPaused()) {
            if (nativePlayer != null) {
                nativePlayer.attachTo(videoContainer);
            }
            startPlayAt(playedTime);
            if (nativePlayer != null) {
                nativePlayer.updatePlayState(false, false);
            }
            return;
        }

        resume();
        if (nativePlayer != null) {
            nativePlayer.updatePlayState(false, false);
        }
    }

    /**
     * Writes position and total to the model and fields on the calling thread, then posts the
     * progress bar, percent and listener update to the handler.
     */
    private void syncPlaybackProgress(long position, long total) {
        adModel.setPlayedTime(position);
        playedTime = position;
        totalDuration = total;
        final long currentPos = position;
        // The percent is computed before posting, so the UI shows the value for this call even if
        // later calls change the fields.
        final int percent = VideoUtils.getPercent(position, total);
        handler.post(
                new Runnable() {
                    public void run() {
                        nativePlayer.updateProgress(currentPos, total);
                        nativePlayer.updateProgressPercent(percent);
                        try {
                            if (videoListener != null) {
                                // The listener receives the raw position and total here, unlike
                                // onPrepareFinished, which passes duration and percent.
                                videoListener.onSeek(currentPos, total);
                            }
                        } catch (Throwable e) {
                            Logger.info(tag, o5.b_2.a(""), e);
                        }
                    }
                });
    }
}
