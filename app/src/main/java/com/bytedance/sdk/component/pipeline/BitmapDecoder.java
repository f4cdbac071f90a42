/*
 * Turns image bytes into a Bitmap with the decoder the loader context picks for the request, then
 * hands the Bitmap to SuccessHandler and stores it in the bitmap cache under the request's full
 * key. If decoding returns null or throws, the step either falls back to a network download or
 * reports error 1002, depending on whether a network response came with the bytes.
 */
package com.bytedance.sdk.component.pipeline;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.NetworkResponse;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.LoaderContext;
import com.bytedance.sdk.component.image.core.decode.ImageDecoder;

public class BitmapDecoder extends PipelineStep {

    private byte[] data;
    private NetworkResponse response;

    public BitmapDecoder(byte[] data, NetworkResponse response) {
        this.data = data;
        this.response = response;
    }

    @Override
    public void process(ImageRequest request) {
        LoaderContext manager = request.getContext();
        ImageDecoder decoder = manager.getDecoder(request);
        try {
            Bitmap bitmap = decoder.decode(data);
            if (bitmap != null) {
                request.proceed(new SuccessHandler<Bitmap>(
                        bitmap, response, false));
                String key = request.getKey();
                manager.getBitmapCache(request.getCachePolicy()).put(key, bitmap);
            }
            else {
                fail(1002, o5.b_2.a(""), null, request);
            }
        } catch (Throwable e) {
            fail(1002, o5.b_2.a("") + e.getMessage(), e, request);
        }
    }

    /**
     * A null response means the bytes came from a cache step in this pipeline, so a fresh download
     * is tried instead of failing outright.
     */
    private void fail(int code, String msg, Throwable t, ImageRequest request) {
        if (response == null) {
            request.proceed(new NetworkFetcher());
        }
        else {
            request.proceed(new ErrorHandler(code, msg, t));
        }
    }

    @Override
    public String getName() {
        return o5.b_2.a("");
    }

}
