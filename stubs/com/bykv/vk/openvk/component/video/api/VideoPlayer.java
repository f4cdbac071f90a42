// Stand-in for the video SDK's low-level player interface and its listener.
package com.bykv.vk.openvk.component.video.api;

import com.bykv.vk.openvk.component.video.api.model.VideoError;

public interface VideoPlayer extends VideoEngine {
    void addListener(Listener listener);

    long getDuration();

    long getCurrentPosition();

    /** Each player event hands on to the engine callback of the same event (the one the native controller takes). */
    interface Listener extends VideoEngine.Listener {
        default void onFirstFrameRendered(VideoPlayer player, long time) { onRenderStart((VideoEngine) player); }
        default void onProgressUpdate(VideoPlayer player, long position, long duration) {
            onProgressUpdate((VideoEngine) player, position, duration);
        }
        default void onError(VideoPlayer player, VideoError error) { onError((VideoEngine) player, error); }
        default void onBufferingStateChanged(VideoPlayer player, boolean buffering) { }
        default void onInfo(VideoPlayer player, int what, int extra, int value) { }
        default void onVideoSizeChanged(VideoPlayer player, int width, int height) {
            onVideoSizeChanged((VideoEngine) player, width, height);
        }
        default void onPrepared(VideoPlayer player) { }
        default void onPlayStateChanged(VideoPlayer player, int state) { }
        default void onBufferingUpdate(VideoPlayer player, int percent) { onBufferingUpdate((VideoEngine) player, percent); }
        default void onCompletion(VideoPlayer player) { onCompletion((VideoEngine) player); }
        default void onStarted(VideoPlayer player) { onStart((VideoEngine) player, player.getCurrentPosition()); }
        default void onPaused(VideoPlayer player) { onVideoPause((VideoEngine) player); }
        default void onReleased(VideoPlayer player) { }
    }
}
