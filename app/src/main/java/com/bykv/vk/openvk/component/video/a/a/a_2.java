/*
 * A MediaDataSource that serves a video's bytes from a VideoFileCache built for its VideoPlayInfo.
 * Instances created through the static a are registered in a shared map under the info's cache key
 * and removed from it on close. getSize asks the cache for the content length once and keeps it.
 * readAt passes each read straight to the cache.
 */
package com.bykv.vk.openvk.component.video.a.a;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.cache.file.VideoFileCache;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import static overlay.Lookup.decode;

public class a_2 extends MediaDataSource {
    /**
     * A second a(...) with the same cache key replaces the earlier entry, and closing either
     * instance removes the key.
     */
    public static final ConcurrentHashMap<String, a_2> a = new ConcurrentHashMap<>();
    private final Context d;
    private final com.bykv.vk.openvk.component.video.cache.file.VideoCacheSource b;
    private final VideoPlayInfo e;
    /**
     * Integer.MIN_VALUE means the length has not been fetched yet. The -1 returned for a missing
     * context or URL is not stored, so a later call tries again.
     */
    private long c = Integer.MIN_VALUE;

    public a_2(Context context, VideoPlayInfo item) {
        this.d = context;
        this.e = item;
        this.b = new VideoFileCache(context, item);
    }

    public VideoPlayInfo a() {
        return e;
    }

    @Override
    public void close() throws IOException {
        com.bykv.vk.openvk.component.video.api.util.VideoLogger.debug(decode(""), decode(""), e.getUrl());
        if (b != null) {
            b.close();
        }
        // The registry entry is removed after the cache is closed.
        a.remove(e.getCacheKey());
    }

    @Override
    public long getSize() throws IOException {
        if (c == Integer.MIN_VALUE) {
            if (d == null || TextUtils.isEmpty(e.getUrl()))
                return -1;

            c = b.fetchContentLength();
            com.bykv.vk.openvk.component.video.api.util.VideoLogger.debug(decode(""), decode("") + c);
        }
        return c;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // The cache's result is returned unchanged. MediaDataSource callers take a negative value
        // as the end of the data.
        int readSize = b.read(position, buffer, offset, size);
        com.bykv.vk.openvk.component.video.api.util.VideoLogger.debug(decode(""), decode("") + position + decode("") + buffer.length
                + decode("") + offset + decode("") + readSize + decode("") + Thread.currentThread());
        return readSize;
    }

    public static a_2 a(Context context, VideoPlayInfo datasource) {
        a_2 newDataSource = new a_2(context, datasource);
        a.put(datasource.getCacheKey(), newDataSource);
        return newDataSource;
    }
}
