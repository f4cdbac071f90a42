/* Stand-in for the SDK image engine's request: what to load and how, its keys and state; proceed() runs the next pipeline step, start() runs the pipeline from the tree's RequestPreparer on the context's executor. */
package com.bytedance.sdk.component.image.core;

import com.bytedance.sdk.component.image.CacheKey;
import com.bytedance.sdk.component.image.CachePolicy;
import com.bytedance.sdk.component.image.LoadMode;
import com.bytedance.sdk.component.image.ResultListener;
import com.bytedance.sdk.component.pipeline.LoadStep;
import com.bytedance.sdk.component.pipeline.RequestPreparer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageRequest implements CacheKey {
    private final LoaderContext context;
    private final String url;
    public Map<String, String> headers;
    public Map<String, String> params;
    public int width, height;
    public String scaleType = "", config = "";
    public CachePolicy cachePolicy = new CachePolicy();
    public LoadMode loadMode = LoadMode.AUTO;
    public boolean customCache;
    private final ResultListener listener;
    private String key, rawKey;
    private volatile boolean fromCache = true;
    private Object netInfo;
    private int dataSize;
    private ErrorResult error;
    public final List<String> steps = new ArrayList<>();

    public ImageRequest(LoaderContext context, String url, ResultListener listener) {
        this.context = context; this.url = url; this.listener = listener;
    }

    public void start() { context.getExecutor().submit(() -> proceed(new RequestPreparer())); }

    public void proceed(LoadStep step) {
        steps.add(step.getClass().getSimpleName());
        step.process(this);
    }

    public LoaderContext getContext() { return context; }
    public String getUrl() { return url; }
    public Map<String, String> getHeaders() { return headers; }
    public Map<String, String> getParams() { return params; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getRawKey() { return rawKey; }
    public void setRawKey(String rawKey) { this.rawKey = rawKey; }
    public String getQueueKey() { return key + "#" + loadMode; }
    public CachePolicy getCachePolicy() { return cachePolicy; }
    public LoadMode getLoadMode() { return loadMode; }
    public boolean isCustomCache() { return customCache; }
    public ResultListener getListener() { return listener; }
    public boolean isFromCache() { return fromCache; }
    public void setFromCache(boolean fromCache) { this.fromCache = fromCache; }
    public Object getNetInfo() { return netInfo; }
    public void setNetInfo(Object netInfo) { this.netInfo = netInfo; }
    public int getDataSize() { return dataSize; }
    public void setDataSize(int dataSize) { this.dataSize = dataSize; }
    public ErrorResult getError() { return error; }
    public void setError(ErrorResult error) { this.error = error; }

    public String getSource() { return url; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getScaleType() { return scaleType; }
    public String getConfig() { return config; }
}
