/*
 * Looks up encoded image bytes under the request's raw source key. It reads from registered byte
 * providers when a custom cache is flagged on the request or its policy, and from the policy's
 * disk cache otherwise. A hit goes to BytesResponder with no network response and is also copied
 * into the in-memory bytes cache, which DiskCacheLoader reads on later requests. A miss falls
 * through to NetworkFetcher.
 */
package com.bytedance.sdk.component.pipeline;

import com.bytedance.sdk.component.image.BytesProvider;
import com.bytedance.sdk.component.image.DiskCache;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.LoaderContext;

import java.util.Collection;

public class ByteLoader extends PipelineStep {

    /**
     * Returns null when the policy has no disk cache, and process treats that like a miss.
     */
    private byte[] loadFromCache(ImageRequest request, String key) {
        LoaderContext manager = request.getContext();
        DiskCache cache = manager.getDiskCache(request.getCachePolicy());

        if (cache == null) {
            return null;
        }

        return (byte[]) cache.get(key);
    }

    @Override
    public void process(ImageRequest request) {
        byte[] bytes;
        String key = request.getRawKey();
        if (request.isCustomCache() || request.getCachePolicy().isCustomCache()) {
            bytes = loadFromProviders(request, key);
        }
        else {
            bytes = loadFromCache(request, key);
        }

        if (bytes == null) {
            request.proceed(new NetworkFetcher());
        }
        else {
            request.proceed(new BytesResponder(bytes, null));
            LoaderContext manager = request.getContext();
            manager.getBytesCache(request.getCachePolicy()).put(key, bytes);
        }
    }

    /**
     * Returns the first non-null array in provider iteration order, or null when there are no
     * providers or every provider misses.
     */
    private byte[] loadFromProviders(ImageRequest request, String key) {
        LoaderContext manager = request.getContext();
        Collection<BytesProvider> providers = manager.getBytesProviders();

        if (providers == null) {
            return null;
        }

        for (BytesProvider provider : providers) {
            byte[] bytes = provider.getBytes(key);
            if (bytes != null) {
                return bytes;
            }
        }

        return null;
    }

    @Override
    public String getName() {
        return o5.b_2.a("");
    }

}
