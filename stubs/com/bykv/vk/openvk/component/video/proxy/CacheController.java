// Stand-in for the ad SDK's video preload controller: runs one download task per cache key into the disk cache.
package com.bykv.vk.openvk.component.video.proxy;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.util.HexDigest;
import com.bykv.vk.openvk.component.video.cache.db.CacheIndex;
import com.bykv.vk.openvk.component.video.cache.file2.CacheBase;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.threadpool.PoolConfig;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheController {
    private static final CacheController INSTANCE = new CacheController();
    private final Map<String, VideoDownloadTask> tasks = new ConcurrentHashMap<>();
    private volatile int maxPreloadSize;
    private volatile long connectTimeout, readTimeout, writeTimeout;

    public static CacheController getInstance() {
        return INSTANCE;
    }

    public void setMaxPreloadSize(int size) {
        maxPreloadSize = size;
    }

    public void setTimeouts(long connect, long read, long write) {
        connectTimeout = connect;
        readTimeout = read;
        writeTimeout = write;
    }

    /** Downloads the first {@code size} bytes (all when size <= 0, at most the preload limit) of a video into the cache. */
    public void preload(boolean primary, boolean keyIsCacheKey, int size, String key, String... urls) {
        CacheBase cache = primary ? AppContextProvider.primaryCache : AppContextProvider.secondaryCache;
        Context context = AppContextProvider.getContext();
        if (cache == null || context == null || urls == null || urls.length == 0) {
            return;
        }
        final String cacheKey = keyIsCacheKey ? key : HexDigest.digestText(key);
        if (tasks.containsKey(cacheKey)) {
            return;
        }
        int limit = maxPreloadSize > 0 && (size <= 0 || size > maxPreloadSize) ? maxPreloadSize : size;
        final VideoDownloadTask task = new VideoDownloadTask.Builder()
                .setCache(cache)
                .setIndex(CacheIndex.getInstance(context))
                .setUrl(key)
                .setCacheKey(cacheKey)
                .setSource(new HostRotator(Arrays.asList(urls)))
                .setExpectedSize(limit)
                .setListener(new VideoDownloadTask.CompletionListener() {
                    @Override
                    public void onTaskFinished(VideoDownloadTask t) {
                        tasks.remove(cacheKey);
                    }
                })
                .build();
        tasks.put(cacheKey, task);
        PoolConfig.execute(new NamedRunnable("video-preload") {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    public void cancel(String key) {
        VideoDownloadTask task = tasks.remove(key);
        if (task == null) {
            task = tasks.remove(HexDigest.digestText(key));
        }
        if (task != null) {
            task.cancel();
        }
    }

    public void cancelAll() {
        for (VideoDownloadTask task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
    }

    public void report(boolean preload, String cacheKey) {
    }

    public CacheInfo getCurrentCacheInfo() {
        return null;
    }

    public CacheInfo getPendingCacheInfo() {
        return null;
    }
}
