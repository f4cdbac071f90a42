/*
 * Wraps a VideoAdView inside a container for a single ad and offers play, pause, release, progress
 * queries and progress reports. setup must run before startVideo, which reads the model, the
 * container size and the player without null checks. The other methods check for a missing player
 * and then return zero or false, or do nothing. release clears both the player and the stored
 * context.
 */
package com.bytedance.sdk.openadsdk.component.video;

import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.component.cache.AdCacheUtils;
import com.bytedance.sdk.openadsdk.core.click.NativeVideoClickHandler.VideoProgressProvider;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.video.base.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.video.controller.NativeVideoController;
import com.bytedance.sdk.openadsdk.report.video.params.FilePaths;
import overlay.StringDecoder;

public class VideoPlayerController implements VideoProgressProvider {

    private Context appContext;
    private AdModel videoModel;
    private FrameLayout container;
    private VideoAdView videoPlayer;

    public VideoPlayerController(Context context) {
        // Stores the application context, not the context passed in, and hands it to the
        // VideoAdView in setup.
        appContext = context.getApplicationContext();
    }

    public void setup(FrameLayout container, AdModel adInfo) {
        this.container = container;
        videoModel = adInfo;
        videoPlayer = new VideoAdView(appContext, container, adInfo);
    }

    /**
     * Ready requires the controller, its inner player and that player's own ready state; any
     * missing part gives false.
     */
    public boolean isVideoReady() {
        BaseVideoController controller = videoPlayer;
        return controller != null
            && controller.getVideoPlayer() != null
            && videoPlayer.getVideoPlayer().isReady();
    }

    public boolean isVideoCompleted() {
        BaseVideoController controller = videoPlayer;
        return controller != null
            && controller.getVideoPlayer() != null
            && videoPlayer.getVideoPlayer().isCompleted();
    }

    public void playVideo() {
        try {
            // Playback starts only when the player is ready, and any Throwable is logged instead
            // of thrown.
            if (isVideoReady()) {
                videoPlayer.play();
            }
        } catch (Throwable exception) {
            Logger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                        + exception.getMessage());
        }
    }

    public void pauseVideo() {
        NativeVideoController controller = videoPlayer;
        if (controller != null) {
            controller.pause();
        }
    }

    public void release() {
        NativeVideoController controller = videoPlayer;
        // A second call returns here because the player was already nulled.
        if (controller == null) {
            return;
        }
        appContext = null;
        controller.release();
        videoPlayer = null;
    }

    public long getCurrentPosition() {
        long position = 0;
        BaseVideoController controller = videoPlayer;
        if (controller != null) {
            position = controller.getCurrentPosition();
        }
        return position;
    }

    @Override
    public long getVideoProgress() {
        long progress = this.getCurrentPosition();
        return progress;
    }

    public long getPlayedTime() {
        long playedTime = 0;
        BaseVideoController controller = videoPlayer;
        if (controller != null) {
            playedTime = controller.getPlayedTime();
        }
        return playedTime;
    }

    /**
     * Adds accumulated time to played time, so 4000 ms accumulated plus 1500 ms played gives 5500.
     */
    public long getTotalPlayedTime() {
        long totalTime = 0;
        BaseVideoController controller = videoPlayer;
        if (controller != null) {
            totalTime = controller.getAccumulatedTime() + videoPlayer.getPlayedTime();
        }
        return totalTime;
    }

    public boolean startVideo() {
        String cacheDir = "";
        // From API 23 the root of cache directory 0 is used; below that the path comes from
        // AdCacheUtils, and a failure leaves an empty string.
        if (Build.VERSION.SDK_INT >= 23) {
            cacheDir = CacheDirFactory.getICacheDir(0).getRootDir();
        } else {
            try {
                cacheDir = AdCacheUtils.getCacheDirName();
            } catch (Throwable ignored) {
            }
        }
        VideoPlayInfo playInfo = AdModel.createPlayInfo(cacheDir, videoModel);
        playInfo.setTag(videoModel.getVideoTag());
        // The container size is read at this moment, so a container not yet laid out gives 0 for
        // both.
        playInfo.setWidth(container.getWidth());
        playInfo.setHeight(container.getHeight());
        playInfo.setExtra(videoModel.getVideoExtra());
        // Playback always starts from position 0 with auto play on.
        playInfo.setStartTime(0L);
        playInfo.setAutoPlay(true);
        boolean started = videoPlayer.start(playInfo);
        return started;
    }

    public void setVideoListener(VideoPlayer.OnPlayStateListener onPlayStateListener) {
        BaseVideoController controller = videoPlayer;
        if (controller != null) {
            // Without a player, the listener is dropped and not stored for later.
            controller.setPlayStateListener(onPlayStateListener);
        }
    }

    /**
     * Does nothing without a player. The int is stored as the play status. The total play time
     * here is the sum from getTotalPlayedTime, whereas VideoAdView.onVideoReset uses accumulated
     * time alone.
     */
    public void reportProgress(int isPaused) {
        VideoAdView player = videoPlayer;
        if (player != null) {
            FilePaths.Builder tag = new FilePaths.Builder();
            tag.setCurrentPosition(getCurrentPosition());
            tag.setTotalPlayTime(getTotalPlayedTime());
            tag.setPlayedTime(getPlayedTime());
            tag.setPlayStatus(isPaused);
            tag.setVideoDuration(player.getVideoDuration());
            player.getTagOf(tag);
        }
    }
}
