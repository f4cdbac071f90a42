/* Stand-in for the SDK image engine's shared state: request queues, key maker, memory caches, the disk LRU cache (the tree's cache.disk.DiskCache over real files), fetcher, decoder and executor. */
package com.bytedance.sdk.component.image.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.bytedance.sdk.component.image.BitmapProvider;
import com.bytedance.sdk.component.image.BytesProvider;
import com.bytedance.sdk.component.image.CachePolicy;
import com.bytedance.sdk.component.image.DiskCache;
import com.bytedance.sdk.component.image.HttpClient;
import com.bytedance.sdk.component.image.KeyGenerator;
import com.bytedance.sdk.component.image.core.decode.ImageDecoder;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class LoaderContext {
    public interface Logger {
        void log(String message);
    }

    public static final class MemoryCache<V> {
        private final LruCache<String, V> cache;

        MemoryCache(LruCache<String, V> cache) { this.cache = cache; }

        public V get(String key) { return key == null ? null : cache.get(key); }

        public void put(String key, V value) { if (key != null && value != null) cache.put(key, value); }
    }

    private final Map<String, List<ImageRequest>> queues = new ConcurrentHashMap<>();
    private final KeyGenerator keyGenerator;
    private final HttpClient httpClient;
    private final ExecutorService executor;
    private final DiskCache diskCache;
    private final MemoryCache<byte[]> bytesCache = new MemoryCache<>(new LruCache<String, byte[]>(4 << 20) {
        protected int sizeOf(String k, byte[] v) { return v.length; }
    });
    private final MemoryCache<Bitmap> bitmapCache = new MemoryCache<>(new LruCache<String, Bitmap>(16 << 20) {
        protected int sizeOf(String k, Bitmap v) { return v.getByteCount(); }
    });
    private final Logger logger = m -> com.bytedance.sdk.component.utils.Logger.debug("image", m);
    public Collection<BitmapProvider> bitmapProviders;
    public Collection<BytesProvider> bytesProviders;

    public LoaderContext(File diskDir, long diskMaxSize, KeyGenerator keyGenerator, HttpClient httpClient, ExecutorService executor) {
        this.keyGenerator = keyGenerator;
        this.httpClient = httpClient;
        this.executor = executor;
        final com.bytedance.sdk.component.cache.disk.DiskCache disk =
                new com.bytedance.sdk.component.cache.disk.DiskCache(diskDir, diskMaxSize, executor);
        this.diskCache = new DiskCache() {
            public Object get(String key) { return disk.getBytes(key); }

            public boolean put(String key, byte[] data) { return disk.putBytes(key, data); }
        };
    }

    public Map<String, List<ImageRequest>> getRequestQueues() { return queues; }
    public KeyGenerator getKeyGenerator() { return keyGenerator; }
    public MemoryCache<byte[]> getBytesCache(CachePolicy policy) { return bytesCache; }
    public MemoryCache<Bitmap> getBitmapCache(CachePolicy policy) { return bitmapCache; }
    public DiskCache getDiskCache(CachePolicy policy) { return diskCache; }
    public Collection<BitmapProvider> getBitmapProviders() { return bitmapProviders; }
    public Collection<BytesProvider> getBytesProviders() { return bytesProviders; }
    public HttpClient getHttpClient() { return httpClient; }
    public ExecutorService getExecutor() { return executor; }
    public Logger getLogger() { return logger; }
    public ImageDecoder getDecoder(ImageRequest request) { return ImageDecoder.PLATFORM; }
}
