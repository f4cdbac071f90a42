/* Stand-in for the SDK's second image-engine API: the engine set-up (cache, executor, fetcher). */
package com.bytedance.sdk.component.imageloader.impl;

import com.bytedance.sdk.component.imageloader.HttpClient;
import com.bytedance.sdk.component.imageloader.impl.cache.CacheConfig;

import java.util.concurrent.ExecutorService;

public class ImageConfig {
    public final CacheConfig cacheConfig;
    public final ExecutorService executor;
    public final HttpClient netClient;

    ImageConfig(Builder b) { cacheConfig = b.cacheConfig; executor = b.executor; netClient = b.netClient; }

    public static class Builder {
        CacheConfig cacheConfig;
        ExecutorService executor;
        HttpClient netClient;

        public Builder cacheConfig(CacheConfig c) { cacheConfig = c; return this; }
        public Builder executor(ExecutorService e) { executor = e; return this; }
        public Builder netClient(HttpClient c) { netClient = c; return this; }
        public ImageConfig build() { return new ImageConfig(this); }
    }
}
