/*
 * Declares what a video player offers: playback control (play, pause, resume, stop, seekTo),
 * preparing from a VideoPlayInfo, setters for playback options, queries on state, position and
 * buffering, and nested callback interfaces. Those callbacks report size changes, preparation,
 * buffering, seeking, progress and full-screen changes. Listeners are attached through the setter
 * methods, while callers read progress by querying position, duration and buffer state.
 */
package com.bykv.vk.openvk.component.video.api.player;

import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;

import java.util.Map;

/**
 * 播放器接口
 */
public interface VideoPlayer {

    // 开始播放视频
    void play();

    // 停止播放视频
    void stop();

    // 暂停播放
    void pause();

    // 继续播放
    void resume();

    /**
     * Takes the same VideoPlayInfo type as setPlayInfo but, unlike that setter, reports a boolean
     * result.
     */
    boolean prepare(VideoPlayInfo videoInfo);

    // 播放信息
    void setPlayInfo(VideoPlayInfo videoInfo);

    // 静音设置
    void setSilent(boolean silent);

    // 循环播放设置
    void setLoop(boolean loop);

    // 自动重播设置
    void setAutoReplay(boolean autoReplay);

    // 全屏设置
    void setFullScreen(boolean fullScreen);

    // 播放中状态配置
    void setPlayingState(boolean playing, int detail);

    // 其他参数配置
    void setParams(Map<String, Object> params);

    void setMuted(boolean mute);

    // seek操作
    void seekTo(long currentPosition);

    void setPlayStateListener(OnPlayStateListener playStateListener);

    void setFullScreenListener(FullScreenListener fullScreenListener);

    int getPlayerState();

    PlayerListener getFullScreenListener();

    long getCurrentPosition();

    long getDuration();

    long getBufferedPosition();

    int getBufferPercent();

    boolean isPlaying();

    boolean isLoading();

    boolean isPrepared();

    boolean isReleased();

    boolean isCompleted();

    long getCacheSize();

    RenderView getRenderView();

    void setVideoSizeListener(VideoPlayer.OnVideoSizeListener videoSizeListener);

    void setUpdateInterval(long updateInterval);

    void setTimeout(long timeout);

    interface OnVideoSizeListener {

        void onVideoSizeChanged(int width, int height);

        void onRenderStart();

    }

    /**
     * Attached with setPlayStateListener; onBufferUpdate passes a position and a percent, the two
     * kinds of value getBufferedPosition and getBufferPercent expose as queries.
     */
    interface OnPlayStateListener {

        void onPrepared();

        void onBufferUpdate(long bufferedPosition, int bufferPercent);

        void onSeek(long seekStartTime, long seekEndTime);

        void onSeekComplete(long time, int type);

    }

    interface OnProgressListener {

        void onProgress(long progress, long max);

        void onStart();

        void onPause();

        void onComplete();

        void onError();

    }

    /**
     * Attached with setFullScreenListener and given the new state as a boolean.
     */
    interface FullScreenListener {

        void onFullScreenChanged(boolean isFullScreen);

    }

}
