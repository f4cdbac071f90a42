/*
 * Keeps one lazily built, process-wide image helper that holds a Context, an HTTP client with
 * 10-second timeouts and a lazily created in-memory ImageCache. Each of the three load methods
 * builds a request through the image package's ImageLoader in NORMAL load mode. Each request
 * carries an ImageViewCallback that ties together the ad, the URL and the target view.
 * loadClickableImage also attaches a click listener that opens the ad's click URL once a drawable
 * is showing. loadImageModel takes its request settings from an ExtraParam.
 */
package com.bytedance.sdk.openadsdk.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.sdk.component.client.HttpClientHolder;
import com.bytedance.sdk.component.image.LoadMode;
import com.bytedance.sdk.component.network.core.LogConfig;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.ExtraParam;

import com.bytedance.sdk.openadsdk.image.ImageViewCallback;
import com.bytedance.sdk.openadsdk.image2.ImageCache;
import com.bytedance.sdk.openadsdk.utils.ScreenUtils;
import overlay.StringDecoder;

import java.util.concurrent.TimeUnit;

public class ImageLoader {
    /**
     * Lint is silenced because a static field holds a Context. When a context is given, the
     * constructor keeps its application context rather than the caller's own.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ImageLoader instance;

    private ImageCache memoryCache;
    private final HttpClientHolder httpClient;
    private final Context appContext;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(AppContextHolder.getContext());
                }
            }
        }

        return instance;
    }

    private ImageLoader(Context context) {
        appContext = context == null ? AppContextHolder.getContext() : context.getApplicationContext();
        // Connect, read and write each time out after 10 s, and failed connections are retried.
        httpClient = new HttpClientHolder.ClientBuilder()
                .setConnectTimeout(10000, TimeUnit.MILLISECONDS)
                .setReadTimeout(10000, TimeUnit.MILLISECONDS)
                .setWriteTimeout(10000, TimeUnit.MILLISECONDS)
                .setRetryOnConnectionFailure(true)
                .build();

        // Changed only when the client returns a log config; a null one leaves logging as it was.
        LogConfig logConfig = httpClient.getClient().setLogLevel();
        if (logConfig != null) {
            logConfig.setLevel(32);
        }
    }

    /**
     * The cache is created on the first getMemoryCache call rather than at construction.
     */
    private void initCache() {
        if (memoryCache == null) {
            memoryCache = new ImageCache();
        }
    }

    public HttpClientHolder getHttpClient() {
        return httpClient;
    }

    public ImageCache getMemoryCache() {
        initCache();
        return memoryCache;
    }

    /**
     * The target width and height are the full screen size, not the view's size, and the error
     * drawable is set apart from the placeholder.
     */
    public void loadImage(String url, int placeHolder, int error, final ImageView imageView, AdModel adModel) {
        com.bytedance.sdk.openadsdk.image.ImageLoader.newRequest(url).placeholder(placeHolder).error(error)
                .width(ScreenUtils.getScreenWidth(AppContextHolder.getContext()))
                .height(ScreenUtils.getScreenHeight(AppContextHolder.getContext()))
                .loadMode(LoadMode.NORMAL)
                .callback(ImageViewCallback.create(adModel, url, imageView));
    }
    /**
     * 加载可点击图片，图片被点击后按广告的点击链接跳转
     */
    public void loadClickableImage(int placeHolder, final ImageView imageView, final AdModel adModel) {
        // adModel is used before any null check, so it must be non-null. The placeholder also
        // serves as the error image.
        com.bytedance.sdk.openadsdk.image.ImageLoader.newRequest(adModel.getImageUrl()).placeholder(placeHolder).error(placeHolder)
                .width(ScreenUtils.getScreenWidth(AppContextHolder.getContext()))
                .height(ScreenUtils.getScreenHeight(AppContextHolder.getContext()))
                .loadMode(LoadMode.NORMAL)
                .callback(ImageViewCallback.create(adModel, adModel.getImageUrl(), imageView));

        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当图片加载成功后，再点击图片才有效
                    if (imageView.getDrawable() != null) {
                        Intent intent = new Intent();
                        // The click URL is read at tap time, so the ad's current value is used.
                        String url = adModel.getClickUrl();

                        intent.setAction(StringDecoder.decode(""));
                        intent.setData(Uri.parse(url));
                        // Any exception from starting the activity is caught and dropped, so a
                        // failed launch leaves the tap with no effect.
                        try {
                            ActivityUtils.startActivity(AppContextHolder.getContext(), intent, null);
                        } catch (Exception e) {
                        }

                    }
                }
            });
        }
    }

    public void loadImageModel(ExtraParam extraParam, final ImageView imageView, AdModel adModel) {
        // A missing param or an empty URL returns without building a request, and so does a null
        // view below.
        if (extraParam == null || TextUtils.isEmpty(extraParam.getUrl())) {
            return;
        }

        if (imageView != null) {
            com.bytedance.sdk.openadsdk.image.ImageLoader.newRequestFromConfig(extraParam).loadMode(LoadMode.NORMAL)
                    .callback(ImageViewCallback.create(adModel, extraParam.getUrl(), imageView));
        }

    }
}
