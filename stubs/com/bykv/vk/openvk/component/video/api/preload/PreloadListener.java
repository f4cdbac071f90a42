// Stand-in for the ad SDK's video preload interface and its result callback.
package com.bykv.vk.openvk.component.video.api.preload;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;

public interface PreloadListener {
    void preload(Context context, VideoPlayInfo source, PreloadCallback callback);

    interface PreloadCallback {
        void onPreloadSuccess(VideoPlayInfo source, int code);

        void onPreloadError(VideoPlayInfo source, int code, String message);

        void onPreloadCancel(VideoPlayInfo source, int code);
    }
}
