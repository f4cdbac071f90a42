// Stand-in for the video SDK's low-level player interface and its listener.
package com.bykv.vk.openvk.component.video.api;

import com.bykv.vk.openvk.component.video.api.model.VideoError;

public interface VideoPlayer {
    void addListener(Listener listener);

    long getDuration();

    long getCurrentPosition();

    interface Listener {
        void onFirstFrameRendered(VideoPlayer player, long time);
        void onProgressUpdate(VideoPlayer player, long position, long duration);
        void onError(VideoPlayer player, VideoError error);
        void onBufferingStateChanged(VideoPlayer player, boolean buffering);
        void onInfo(VideoPlayer player, int what, int extra, int value);
        void onVideoSizeChanged(VideoPlayer player, int width, int height);
        void onPrepared(VideoPlayer player);
        void onPlayStateChanged(VideoPlayer player, int state);
        void onBufferingUpdate(VideoPlayer player, int percent);
        void onCompletion(VideoPlayer player);
        void onStarted(VideoPlayer player);
        void onPaused(VideoPlayer player);
        void onReleased(VideoPlayer player);
    }
}
