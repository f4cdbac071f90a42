/* Stand-in for the SDK's second image-engine API: its engine, carried out by the first engine's pipeline (the tree's pipeline steps over LoaderContext) with the caller's fetcher. */
package com.bytedance.sdk.component.imageloader;

import com.bytedance.sdk.component.executor.KeyGeneratorFactory;
import com.bytedance.sdk.component.image.KeyGenerator;
import com.bytedance.sdk.component.image.core.LoaderContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

public class ImageEngine {
    private final LoaderContext context;
    private final KeyGenerator keys = KeyGeneratorFactory.createKeyGenerator();

    public ImageEngine(File dir, long diskSize, final HttpClient net, ExecutorService executor) {
        context = new LoaderContext(dir, diskSize, keys, request -> {
            NetworkResponse r = net.fetch(new NetRequest(request.url, false, true));
            return new com.bytedance.sdk.component.image.NetworkResponse(r.getCode(), r.getData(), r.getMessage(), r.getHeaders(), null);
        }, executor);
    }

    public ImageRequestBuilder from(String url) { return new ImageRequestBuilder(context, url); }

    public InputStream getCacheStream(String url, String tag) {
        Object data = context.getDiskCache(null).get(diskKey(url, null));
        return data instanceof byte[] ? new ByteArrayInputStream((byte[]) data) : null;
    }

    public boolean isCached(String url, String key, String tag) { return context.getDiskCache(null).get(diskKey(url, key)) != null; }

    private String diskKey(final String url, String key) {
        if (key != null && !key.isEmpty()) return key;
        return keys.generateSourceKey(new com.bytedance.sdk.component.image.core.ImageRequest(context, url, null));
    }
}
