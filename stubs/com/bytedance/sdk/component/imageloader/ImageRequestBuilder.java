/* Stand-in for the SDK's second image-engine API: a request builder in both of its callers' styles; callback()/into() start the load on the first engine's pipeline. */
package com.bytedance.sdk.component.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.AppExitUtils;
import com.bytedance.sdk.component.image.BitmapTransformation;
import com.bytedance.sdk.component.image.LoadMode;
import com.bytedance.sdk.component.image.core.LoaderContext;
import com.bytedance.sdk.component.imageloader.impl.ErrorResult;
import com.bytedance.sdk.component.imageloader.impl.ImageRequest;

public class ImageRequestBuilder {
    private final LoaderContext context;
    private final String url;
    private String cacheKey, config = "", scaleType = "";
    private int width, height, maxWidth, maxHeight, placeholder, error;
    private LoadMode loadMode = LoadMode.BITMAP;
    private LoadStepListener stepListener;
    private BitmapTransformation transformation;
    private boolean useCache;

    ImageRequestBuilder(LoaderContext context, String url) { this.context = context; this.url = url; }

    public ImageRequestBuilder width(int w) { width = w; return this; }
    public ImageRequestBuilder height(int h) { height = h; return this; }
    public ImageRequestBuilder maxWidth(int w) { maxWidth = w; return this; }
    public ImageRequestBuilder maxHeight(int h) { maxHeight = h; return this; }
    public ImageRequestBuilder cacheKey(String key) { if (key != null && !key.isEmpty()) cacheKey = key; return this; }
    public ImageRequestBuilder stepListener(LoadStepListener l) { stepListener = l; return this; }
    public ImageRequestBuilder placeholder(int res) { placeholder = res; return this; }
    public ImageRequestBuilder error(int res) { error = res; return this; }
    public ImageRequestBuilder loadMode(LoadMode mode) { loadMode = mode == LoadMode.NORMAL ? LoadMode.BITMAP : mode; return this; }
    public ImageRequestBuilder newRequest(String key) { return cacheKey(key); }
    public ImageRequestBuilder setWidth(int w) { return width(w); }
    public ImageRequestBuilder setHeight(int h) { return height(h); }
    public ImageRequestBuilder setMaxWidth(int w) { return maxWidth(w); }
    public ImageRequestBuilder setMaxHeight(int h) { return maxHeight(h); }
    public ImageRequestBuilder buildRequest(String key) { return cacheKey(key); }
    public ImageRequestBuilder setConfig(Bitmap.Config c) { config = String.valueOf(c); return this; }
    public ImageRequestBuilder setScaleType(ImageView.ScaleType t) { scaleType = String.valueOf(t); return this; }
    public ImageRequestBuilder setUseCache(boolean use) { useCache = use; return this; }
    public ImageRequestBuilder setTransformation(BitmapTransformation t) { transformation = t; return this; }

    public void callback(ResultListener listener) { into(listener); }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void into(final ResultListener listener) {
        final ImageRequest record = new ImageRequest(url, width, height);
        if (stepListener != null) stepListener.onStepStart("load", record);
        com.bytedance.sdk.component.image.core.ImageRequest request = new com.bytedance.sdk.component.image.core.ImageRequest(context, url,
                new com.bytedance.sdk.component.image.ResultListener() {
                    public void onSuccess(AppExitUtils result) {
                        if (transformation != null && result.getResult() instanceof Bitmap) {
                            result = result.transformed(transformation.transform((Bitmap) result.getResult()));
                        }
                        if (stepListener != null) stepListener.onStepEnd("load", record);
                        if (listener != null) listener.onSuccess(result);
                    }

                    public void onFailed(int code, String message, Throwable cause) {
                        record.setErrorResult(new ErrorResult(code, message, cause));
                        if (stepListener != null) stepListener.onStepEnd("load", record);
                        if (listener != null) listener.onFailed(code, message, cause);
                    }
                });
        request.width = width;
        request.height = height;
        request.loadMode = loadMode;
        request.config = config;
        request.scaleType = scaleType;
        if (cacheKey != null) { request.setKey(cacheKey); request.setRawKey(cacheKey); }
        request.start();
    }
}
