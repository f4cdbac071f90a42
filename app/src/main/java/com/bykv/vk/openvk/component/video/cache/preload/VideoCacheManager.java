/*
 * Keeps one VideoCacheTask per cache key in a shared map. Callers for the same key join the
 * running task instead of starting a second download. Both static methods are synchronized on the
 * class, so they never run at once. Tasks remove themselves through cancelCaching when their
 * download ends.
 */
package com.bykv.vk.openvk.component.video.cache.preload;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.preload.PreloadListener;

import java.util.concurrent.ConcurrentHashMap;

public class VideoCacheManager {
    /**
     * Keyed by VideoPlayInfo.getCacheKey(); entries stay here only while a task is pending or
     * running.
     */
    public static final ConcurrentHashMap<String, VideoCacheTask> cacheTasks = new ConcurrentHashMap<>();

    public static synchronized void startCaching(Context context, VideoPlayInfo source, PreloadListener.PreloadCallback callback) {
        if (source == null) {
            VideoLogger.info(o5.b_2.a(""));
            return;
        }
        // Below Android M no task is created or started; the call only logs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            VideoCacheTask task = cacheTasks.get(source.getCacheKey());
            // A second caller with the same key gets the existing task, and its callback is added
            // to that task's listeners.
            if (task == null) {
                task = new VideoCacheTask(context, source);
                cacheTasks.put(source.getCacheKey(), task);
                VideoLogger.info(o5.b_2.a(""), o5.b_2.a(""), source.getBufferSize(), source.getCacheKey());
            }
            task.startCaching(callback);
        }
        VideoLogger.info(o5.b_2.a(""), o5.b_2.a(""), source.getBufferSize(), source.getCacheKey());
    }

    public static synchronized void cancelCaching(VideoPlayInfo source) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            VideoCacheTask cacheTask = cacheTasks.remove(source.getCacheKey());
            if (cacheTask != null) {
                // The flag is read by the task's read loop between reads, so an in-flight download
                // stops at its next chunk.
                cacheTask.setCancelled(true);
            }
            VideoLogger.info(o5.b_2.a(""), o5.b_2.a(""), source.getBufferSize(), source.getCacheKey());
        }
    }
}
