/*
 * Provides one image engine for the whole SDK through static methods that delegate to the nested
 * LoaderHolder. That holder builds the engine when it is first initialized, which happens on the
 * first call to any of them. Built requests are capped to the screen size and get a logging step
 * listener when logging is switched on. Network fetches go through an HttpClient adapter over the
 * support ImageLoader's client, which turns every outcome, failures included, into an
 * ImageNetResponse instead of throwing.
 */
package com.bytedance.sdk.openadsdk.image;

import android.content.Context;

import com.bytedance.sdk.component.imageloader.HttpClient;
import com.bytedance.sdk.component.imageloader.ImageRequestBuilder;
import com.bytedance.sdk.component.imageloader.NetworkResponse;
import com.bytedance.sdk.component.imageloader.impl.cache.CacheConfig;
import com.bytedance.sdk.component.hash.IoUtils;
import com.bytedance.sdk.component.imageloader.net.NetTiming;
import com.bytedance.sdk.component.net.core.Headers;
import com.bytedance.sdk.component.net.core.Request;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.core.model.ExtraParam;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.utils.ScreenUtils;
import com.bytedance.sdk.openadsdk.utils.SwitchUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
    public static ImageRequestBuilder newRequest(String url) {
        return LoaderHolder.newRequest(url);
    }

    public static ImageRequestBuilder newRequestFromConfig(ExtraParam config) {
        return LoaderHolder.newRequestFromConfig(config);
    }

    public static InputStream readFromCache(String url, String tag) {
        return LoaderHolder.readFromCache(url, tag);
    }

    public static boolean hasCachedFile(String url, String key, String tag) {
        return LoaderHolder.hasCachedFile(url, key, tag);
    }

    public static com.bytedance.sdk.component.imageloader.ImageEngine getLoader() {
        return LoaderHolder.getLoader();
    }

    /**
     * loader is created during class initialization, so AppContextHolder must already hold a
     * context by the first call; the JVM runs that initialization once, even with concurrent
     * callers.
     */
    public static final class LoaderHolder {

        private static final com.bytedance.sdk.component.imageloader.ImageEngine loader = createLoader(AppContextHolder.getContext());

        public static ImageRequestBuilder newRequestFromConfig(ExtraParam config) {
            return buildRequestFromConfig(config);
        }

        public static ImageRequestBuilder newRequest(String url) {
            return buildRequest(url);
        }

        public static com.bytedance.sdk.component.imageloader.ImageEngine getLoader() {
            return loader;
        }

        public static InputStream readFromCache(String url, String tag) {
            return readFromCacheInternal(url, tag);
        }

        public static boolean hasCachedFile(String url, String key, String tag) {
            return hasCachedFileInternal(url, key, tag);
        }

        /**
         * Uses the config's URL, explicit size and cache key, plus the same screen-size caps as
         * buildRequest.
         */
        private static ImageRequestBuilder buildRequestFromConfig(ExtraParam config) {
            ImageRequestBuilder request = loader.from(config.getUrl())
                    .width(config.getWidth())
                    .height(config.getHeight())
                    .maxWidth(ScreenUtils.getScreenWidth(AppContextHolder.getContext()))
                    .maxHeight(ScreenUtils.getScreenHeight(AppContextHolder.getContext()))
                    .cacheKey(config.getCacheKey());

            return addDebugInterceptor(request);
        }

        private static ImageRequestBuilder buildRequest(String url) {
            // No explicit size or cache key is set; only the maximum is capped to the current
            // screen dimensions.
            ImageRequestBuilder request = loader.from(url)
                    .maxWidth(ScreenUtils.getScreenWidth(AppContextHolder.getContext()))
                    .maxHeight(ScreenUtils.getScreenHeight(AppContextHolder.getContext()));

            return addDebugInterceptor(request);

        }

        private static com.bytedance.sdk.component.imageloader.ImageEngine createLoader(Context context) {
            int diskCacheSize;
            {
                // The first CacheConfig argument is a sixteenth of the maximum heap, clamped to
                // between 10 MiB (0xa00000) and 80 MiB (0x5000000). For example, a 256 MiB heap
                // gives 16 MiB and a 64 MiB heap gives 4 MiB, which is raised to 10 MiB.
                final long size = Runtime.getRuntime().maxMemory();
                diskCacheSize = Long.valueOf(size).intValue() / 16;
                diskCacheSize = Math.max(Math.min(diskCacheSize, 0x5000000), 0xa00000);
            }

            // The second size is fixed at 40 MiB (0x2800000), and files live in CacheDirFactory's
            // image cache directory.
            CacheConfig cache = new CacheConfig(diskCacheSize, 0x2800000L, new File(CacheDirFactory.getImageCacheDir()));

            com.bytedance.sdk.component.imageloader.impl.ImageConfig.Builder builder = new com.bytedance.sdk.component.imageloader.impl.ImageConfig.Builder()
                    .cacheConfig(cache)
                    .executor(ThreadUtils.getExecutor()).netClient(
                            new HttpClient() {
                                @Override
                                public NetworkResponse fetch(com.bytedance.sdk.component.imageloader.NetRequest request) {

                                    return performFetch(request);
                                }

                                // Sends a plain GET to the request URL; no headers from the
                                // NetRequest are copied onto it.
                                public com.bytedance.sdk.component.imageloader.net.ImageNetResponse performFetch(com.bytedance.sdk.component.imageloader.NetRequest request) {
                                    com.bytedance.sdk.component.net.core.NetworkClient client = com.bytedance.sdk.openadsdk.support.ImageLoader.getInstance().getHttpClient().getClient();
                                    Request orgRequest = new Request.Builder()
                                            .url(request.getUrl())
                                            .get().build();

                                    // Timing is recorded only when the request asks for it: start
                                    // before the call, response after execute returns, end after
                                    // the body is read or after a failure.
                                    NetTiming timing = request.isNeedTiming() ? new NetTiming() : null;

                                    if (timing != null) {
                                        timing.setStartTime(System.currentTimeMillis());
                                    }
                                    com.bytedance.sdk.component.net.core.HttpResponse orgResponse = null;
                                    try {
                                        orgResponse = client.newCall(orgRequest).execute();
                                        if (timing != null) {
                                            timing.setResponseTime(System.currentTimeMillis());
                                        }

                                        // Headers are collected before the body is read; the
                                        // ImageNetResponse message is always an empty string.
                                        Map<String, String> headers = extractHeaders(request, orgResponse);

                                        byte[] data = orgResponse.body().bytes();

                                        if (timing != null) {
                                            timing.setEndTime(System.currentTimeMillis());
                                        }
                                        final com.bytedance.sdk.component.imageloader.net.ImageNetResponse cr = new com.bytedance.sdk.component.imageloader.net.ImageNetResponse<>(orgResponse.code(), data, "", headers);
                                        cr.setTiming(timing);
                                        return cr;

                                    } catch (Throwable e) {
                                        // Any throwable, including one from reading the body,
                                        // becomes an error response, so the image engine never
                                        // sees an exception from fetch.
                                        return errorResponse(timing, e);
                                    } finally {
                                        // The response is closed on both the success and the error
                                        // path.
                                        IoUtils.closeQuietly(orgResponse);
                                    }
                                }

                                // Returns null when the request doesn't need headers. Headers with
                                // a null name are dropped, and for repeated names the last value
                                // wins because HashMap.put overwrites.
                                private Map<String, String> extractHeaders(com.bytedance.sdk.component.imageloader.NetRequest request, com.bytedance.sdk.component.net.core.HttpResponse orgResponse) {
                                    if (request.isNeedHeaders()) {
                                        Headers headers = orgResponse.headers();
                                        Map<String, String> responseHeaders = new HashMap<>();
                                        for (int i = 0, count = headers.size(); i < count; i++) {
                                            String headerName = headers.name(i);
                                            String headerValue = headers.value(i);
                                            if (headerName != null) {
                                                responseHeaders.put(headerName, headerValue);
                                            }
                                        }
                                        return responseHeaders;
                                    }
                                    return null;
                                }

                                private com.bytedance.sdk.component.imageloader.net.ImageNetResponse errorResponse(NetTiming timing, Throwable e) {
                                    Logger.error(Lookup.StringDecoder.decode(""), e.getMessage());
                                    if (timing != null) {
                                        timing.setEndTime(System.currentTimeMillis());
                                    }
                                    // The fixed code 98765 is used in place of an HTTP status, and
                                    // the throwable is carried in the response.
                                    final com.bytedance.sdk.component.imageloader.net.ImageNetResponse cr = new com.bytedance.sdk.component.imageloader.net.ImageNetResponse<>(98765, e, Lookup.StringDecoder.decode(""));
                                    cr.setTiming(timing);
                                    return cr;
                                }
                            }
                    );

            return com.bytedance.sdk.component.imageloader.impl.ImageEngineFactory.create(context, builder.build());
        }

        private static InputStream readFromCacheInternal(String url, String tag) {

            // Both cache lookups go straight to the shared engine, so they see whatever it has
            // cached under that URL and tag.
            return loader.getCacheStream(url, tag);
        }

        private static boolean hasCachedFileInternal(String url, String key, String tag) {
            return loader.isCached(url, key, tag);
        }

        private static ImageRequestBuilder addDebugInterceptor(ImageRequestBuilder request) {
            // The switch is read each time a request is built, so toggling logging affects only
            // requests created afterwards.
            return SwitchUtils.isLogEnabled() ? request.stepListener(new RequestLogger()) : request;

        }
    }
}
