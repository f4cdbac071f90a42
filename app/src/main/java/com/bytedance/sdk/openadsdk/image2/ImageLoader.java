/*
 * Adapts the image component's fluent request builder to the simpler LoadListener callback. load
 * builds a sized RGB_565 request with screen-sized maximums and an optional radius transformation.
 * It then wraps the result listener in a StatsCallback that also carries the ad model and URL. On
 * success, handleResult turns the raw result into an ImageResult holding either bytes or a Bitmap
 * and then calls onComplete. Load failures reach only onError, through notifyError, so onComplete
 * is not called for them.
 */
package com.bytedance.sdk.openadsdk.image2;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.AppExitUtils;
import com.bytedance.sdk.component.image.BitmapTransformation;
import com.bytedance.sdk.component.image.ResultListener;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.image.StatsCallback;
import com.bytedance.sdk.openadsdk.imaging.ImageRequest;
import com.bytedance.sdk.openadsdk.utils.ScreenUtils;
import overlay.StringDecoder;

import java.util.Map;

public class ImageLoader {

    /**
     * 加载完成时回调,包括加载成功和失败
     */
    public interface LoadListener {
        /**
         * 下载成功回调
         *
         * @param url
         * @param res
         */
        void onSuccess(String url, ImageResult res);

        /**
         * 下载失败回调
         *
         * @param code
         * @param msg
         * @param thr
         */
        void onError(int code, String msg, Throwable thr);

        /**
         * 请求结束
         */
        void onComplete();
    }


    /**
     * 发起加载请求后调用，默认为空实现
     */
    public void prepare() {
    }


    /**
     * 加载图片，结果通过 listener 回调
     */
    public void load(final ImageRequest request, final LoadListener listener, int width, int height, ImageView.ScaleType scaleType, final String customCacheKey, final int radius, AdModel rawdata) {
        final LoadListener callback = listener;

        // customCacheKey goes to buildRequest, and caching is enabled only when that key is
        // non-empty. Maximum width and height are set to the current screen size from the app
        // context.
        com.bytedance.sdk.openadsdk.image.ImageLoader.newRequest(request.url).newRequest(request.key)
                .setWidth(width).setHeight(height)
                .setMaxWidth(ScreenUtils.getScreenWidth(AppContextHolder.getContext()))
                .setMaxHeight(ScreenUtils.getScreenHeight(AppContextHolder.getContext()))
                .buildRequest(customCacheKey)
                .setConfig(Bitmap.Config.RGB_565).setScaleType(scaleType)
                .setUseCache(!TextUtils.isEmpty(customCacheKey))
                .setTransformation(new BitmapTransformation() {

                    @Override
                    public Bitmap transform(Bitmap source) {
                        // A radius of zero or less returns the source unchanged. Otherwise
                        // BitmapProcessor.process builds the output from the source and radius.
                        if (radius <= 0) {
                            return source;
                        } else {
                            Bitmap res = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                res = com.bytedance.sdk.component.adexpress.bitmap.BitmapProcessor.process(AppContextHolder.getContext(), source, radius);
                            }
                            return res;
                        }
                    }
                }).into(new StatsCallback(rawdata, request.url, new ResultListener() {
            @Override
            public void onSuccess(AppExitUtils result) {
                // 处理成功回调
                handleResult(result, callback);

            }

            @Override
            public void onFailed(int reason, String errMsg, Throwable err) {
                notifyError(reason, errMsg, err, callback);
            }
        }));

        // This runs as soon as into() returns, which may be before the load finishes, since the
        // callbacks can arrive later.
        prepare();
    }

    // 处理加载结果
    public void handleResult(AppExitUtils result, LoadListener listener) {
        if (listener != null) {
            Object obj = result.getResult();
            int radius = this.getExtraInt(result);
            if (obj instanceof byte[]) {
                listener.onSuccess(result.getUrl(), new ImageResult((byte[]) obj, radius));
            } else if (obj instanceof Bitmap) {
                Bitmap fallbackBitmap = result.getAlternateResult() instanceof Bitmap ? (Bitmap) result.getAlternateResult() : null;
                listener.onSuccess(result.getUrl(), new ImageResult((Bitmap) obj, fallbackBitmap, radius));
            } else {
                listener.onError(0, StringDecoder.decode(""), null);
            }
        }
        if (listener != null) {
            listener.onComplete();
        }
    }

    // 从结果附加信息中读取整数值
    private int getExtraInt(AppExitUtils result) {
        Map<String, Object> resultExtra = result.getExtras();
        if (resultExtra != null) {
            Object fixRadius = resultExtra.get(StringDecoder.decode(""));
            if (fixRadius != null && fixRadius instanceof Integer) {
                return (int) fixRadius;
            }
        }
        return 0;
    }

    /**
     * With a null listener the error is dropped.
     */
    public void notifyError(int code, String err, Throwable cause, LoadListener listener) {
        if (listener != null) {
            listener.onError(code, err, cause);
        }
    }
}
