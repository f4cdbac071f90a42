/*
 * Implements PreloadListener by passing each request to VideoCacheManager.startCaching, which
 * creates or reuses the download task for the cache key. It then logs and calls a_2.a().
 */
package com.bykv.vk.openvk.component.video.cache.preload;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.preload.PreloadListener;
import com.bykv.vk.openvk.component.video.a.a_2;

public class VideoPreloader implements PreloadListener {

    @Override
    public void preload(Context context, VideoPlayInfo source, PreloadCallback callback) {
        VideoCacheManager.startCaching(context, source, callback);
        VideoLogger.info(o5.b_2.a(""));
        a_2.a();
    }

}
