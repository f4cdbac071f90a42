// Stand-in for the ad SDK's video preload interface and its result callback.
package com.bykv.vk.openvk.component.video.api.preload;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;

public interface PreloadListener {
    void preload(Context context, VideoPlayInfo source, PreloadCallback callback);

    /** The cache task's names (success, error, ready "cancel") default to the SDK reporter's (finished, failed, started). */
    interface PreloadCallback {
        default void onPreloadSuccess(VideoPlayInfo source, int code) { onPreloadFinished(source, code); }

        default void onPreloadError(VideoPlayInfo source, int code, String message) { onPreloadFailed(source, code, message); }

        default void onPreloadCancel(VideoPlayInfo source, int code) { onPreloadStarted(source, code); }

        default void onPreloadFinished(VideoPlayInfo source, int code) { }

        default void onPreloadFailed(VideoPlayInfo source, int code, String message) { }

        default void onPreloadStarted(VideoPlayInfo source, int code) { }
    }
}
