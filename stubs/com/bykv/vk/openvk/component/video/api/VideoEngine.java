// Stand-in for the video SDK's player engine as the native video controller drives it, and the engine's callbacks.
package com.bykv.vk.openvk.component.video.api;

import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.renderview.RenderView;

public interface VideoEngine {
    /** The listener gets the player events (through VideoPlayer.Listener) and the engine's own (seek, resume). */
    void setListener(VideoPlayer.Listener listener);

    void setRenderSurface(RenderView surface);

    /** What to play: the play info's URL. */
    void setPlayConfig(VideoPlayInfo config);

    /** Plays from {@code position} ms; {@code load} opens the source first (also done when none is open). */
    void play(boolean load, long position, boolean muted);

    void pause();

    void seekTo(long position);

    void resetState(int state);

    void release();

    boolean isPlaying();

    boolean isPaused();

    boolean isReady();

    boolean isCompleted();

    long getCurrentPosition();

    /** How many times the video was started from its beginning. */
    int getPlayCount();

    int getVideoWidth();

    int getVideoHeight();

    interface Listener {
        default void onBufferingUpdate(VideoEngine engine, int percent) { }
        default void onCompletion(VideoEngine engine) { }
        default void onSeekComplete(VideoEngine engine, boolean success) { }
        default void onProgressUpdate(VideoEngine engine, long playTime, long totalTime) { }
        default void onVideoPause(VideoEngine engine) { }
        default void onPlay(VideoEngine engine) { }
        default void onError(VideoEngine engine, VideoError error) { }
        default void onRenderStart(VideoEngine engine) { }
        default void onPlayResume(VideoEngine engine) { }
        default void onStart(VideoEngine engine, long position) { }
        default void onBufferStart(VideoEngine engine, int what, int extra, int percent) { }
        default void onVideoSizeChanged(VideoEngine engine, int width, int height) { }
        default void onBufferEnd(VideoEngine engine, int what) { }
    }
}
