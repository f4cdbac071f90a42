// Stand-in for the ad SDK's cache-folder factory: each cache type gets a folder under the app's cache folder.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

import java.io.File;

public final class CacheDirFactory {
    public interface ICacheDir {
        String getRootDir();

        default String getPath() { return getRootDir(); }

        /** A video is cached when its file (named by its cache key) is in the folder. */
        default boolean isCached(com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo info) { return getCachedSize(info) > 0; }

        default long getCachedSize(com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo info) {
            if (info == null || info.getCacheKey() == null) return 0;
            return new File(getRootDir(), info.getCacheKey()).length();
        }
    }

    /** The cache kind in use (0: the SDK's settings set none). */
    public static int getCacheType() { return 0; }

    public static ICacheDir getICacheDir(final int type) {
        return new ICacheDir() {
            @Override
            public String getRootDir() {
                File dir = new File(AppContextHolder.getContext().getCacheDir(), String.valueOf(type));
                dir.mkdirs();
                return dir.getAbsolutePath();
            }
        };
    }

    /** The SDK's cache root under the app's cache folder. */
    public static String getRootDir() {
        return AppContextHolder.getContext().getCacheDir().getAbsolutePath();
    }

    /** The image cache folder under the SDK's cache root. */
    public static String getImageCacheDir() {
        File dir = new File(getRootDir(), "image");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
