// Stand-in for the ad SDK's base video controller: the player engine, the player view and the play state its
// controllers work on, and the play reports.
package com.bytedance.sdk.openadsdk.core.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.component.video.api.VideoEngine;
import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.player.PlayerListener;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoPlayer;
import com.bytedance.sdk.openadsdk.report.WatchProgressTracker;
import com.bytedance.sdk.openadsdk.report.video.params.FilePaths;
import com.bytedance.sdk.openadsdk.video.stats.VideoStatsReporter;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseVideoController implements VideoPlayer {
    protected final String tag = getClass().getSimpleName();
    protected final AdModel adModel;
    protected final ViewGroup videoContainer;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final AtomicBoolean playStarted = new AtomicBoolean();
    protected NativeVideoPlayer nativePlayer;
    protected VideoEngine videoManager;
    /** The play info being played. */
    protected VideoPlayInfo playConfig;
    protected VideoPlayer.OnPlayStateListener videoListener;
    protected long playedTime, maxPlayedTime, totalDuration;
    /** Where playback was paused: a resume continues there. */
    protected long resumeState;
    protected boolean isBuffering, needRestart, muted, isCompleted;
    private long accumulatedTime;
    private int errorCount;

    protected BaseVideoController(Context context, AdModel adModel, ViewGroup container) {
        this.adModel = adModel;
        this.videoContainer = container;
    }

    public abstract boolean playVideo(VideoPlayInfo info);

    public abstract void release();

    public abstract void destroy();

    public abstract boolean isLivePlayer();

    public abstract void stop(boolean isAutoPlay, int playerType);

    public abstract void togglePlayback(FullScreenListener listener, View rootView);

    public boolean start(VideoPlayInfo info) { return playVideo(info); }

    public VideoEngine getVideoPlayer() { return videoManager; }

    public long getPlayedTime() { return playedTime; }

    /** Time played in the earlier plays (loops, restarts) of this controller. */
    public long getAccumulatedTime() { return accumulatedTime; }

    public long getTotalPlayTime() { return accumulatedTime + playedTime; }

    public long getVideoDuration() { return totalDuration; }

    public long getCurrentPlayPosition() { return getCurrentPosition(); }

    /** A new play starts: the one before counts into the accumulated time. */
    protected void initPlayState() {
        accumulatedTime += playedTime;
        playedTime = 0;
        isCompleted = false;
        isBuffering = false;
    }

    protected void trackProgress(WatchProgressTracker tracker) {
        if (tracker != null && totalDuration > 0) tracker.track(System.currentTimeMillis(), playedTime / (float) totalDuration);
    }

    protected void trackCompletion(WatchProgressTracker tracker) {
        if (tracker != null) tracker.track(System.currentTimeMillis(), 1f);
    }

    /** The play session starts: the stats reporter keeps it under this player. */
    protected void reportPlayStart() {
        playStarted.set(true);
        VideoStatsReporter.startTracking(adModel, this, playConfig);
    }

    protected FilePaths.Builder playReport() {
        FilePaths.Builder builder = new FilePaths.Builder();
        builder.setCurrentPosition(getCurrentPosition());
        builder.setTotalPlayTime(getTotalPlayTime());
        builder.setPlayedTime(playedTime);
        builder.setVideoDuration(totalDuration);
        return builder;
    }

    protected void reportPause() {
        VideoStatsReporter.reportPlayPause(this, playReport(), null);
    }

    /** A failed engine is rebuilt on the next resume; the failure is reported. */
    protected void handleError(VideoError error) {
        needRestart = true;
        FilePaths.Builder report = playReport();
        report.failCount = ++errorCount;
        report.resultCode = error.getCode();
        VideoStatsReporter.reportPlayEnd(this, report);
    }

    /** Drops the engine and plays the video again from where it was. */
    protected void restartPlayer() {
        long position = playedTime;
        if (videoManager != null) videoManager.release();
        videoManager = null;
        needRestart = false;
        playedTime = 0;
        playConfig.setStartTime(position);
        playVideo(playConfig);
    }

    protected void resumePlayback(long position) {
        if (videoManager != null) videoManager.play(false, position, muted);
    }

    protected void startPlayAt(long position) {
        if (videoManager != null) videoManager.play(false, position, muted);
    }

    protected void runWhenReady(Runnable task) { handler.post(task); }

    protected RenderView getRenderSurface() { return nativePlayer == null ? null : nativePlayer.getRenderView(); }

    /** The ad's click handling reads the player from the ad. */
    protected void onPlayerCreated() { adModel.getVideoPlayInfo().setVideoPlayer(this); }

    @Override
    public void play() {
        if (videoManager != null && !videoManager.isPlaying()) videoManager.play(false, getCurrentPosition(), muted);
    }

    @Override
    public void pause() {
        if (videoManager == null) return;
        resumeState = videoManager.getCurrentPosition();
        videoManager.pause();
    }

    @Override
    public void stop() { stop(false, 0); }

    @Override
    public boolean prepare(VideoPlayInfo info) { return playVideo(info); }

    @Override
    public void setPlayInfo(VideoPlayInfo info) { playConfig = info; }

    @Override
    public void setSilent(boolean silent) { muted = silent; }

    @Override
    public void setMuted(boolean mute) { muted = mute; }

    @Override
    public void setLoop(boolean loop) { }

    @Override
    public void setAutoReplay(boolean autoReplay) { }

    @Override
    public void setFullScreen(boolean fullScreen) { }

    @Override
    public void setPlayingState(boolean playing, int detail) { }

    @Override
    public void setParams(Map<String, Object> params) { }

    @Override
    public void seekTo(long position) { if (videoManager != null) videoManager.seekTo(position); }

    @Override
    public void setPlayStateListener(OnPlayStateListener listener) { videoListener = listener; }

    @Override
    public void setFullScreenListener(FullScreenListener listener) { }

    @Override
    public int getPlayerState() { return isPlaying() ? 1 : 0; }

    @Override
    public PlayerListener getFullScreenListener() { return null; }

    @Override
    public long getCurrentPosition() { return videoManager != null ? videoManager.getCurrentPosition() : playedTime; }

    @Override
    public long getDuration() { return totalDuration; }

    @Override
    public long getBufferedPosition() { return 0; }

    @Override
    public int getBufferPercent() { return 0; }

    @Override
    public boolean isPlaying() { return videoManager != null && videoManager.isPlaying(); }

    @Override
    public boolean isLoading() { return isBuffering; }

    @Override
    public boolean isPrepared() { return videoManager != null && videoManager.isReady(); }

    @Override
    public boolean isReleased() { return videoManager == null; }

    @Override
    public boolean isCompleted() { return isCompleted; }

    @Override
    public long getCacheSize() { return 0; }

    @Override
    public RenderView getRenderView() { return getRenderSurface(); }

    @Override
    public void setVideoSizeListener(OnVideoSizeListener listener) { }

    @Override
    public void setUpdateInterval(long updateInterval) { }

    @Override
    public void setTimeout(long timeout) { }
}
