// Stand-in for the ad SDK's video proxy settings: switches, the two disk caches and the app context.
package com.bykv.vk.openvk.component.video.proxy;

import android.content.Context;

import com.bykv.vk.openvk.component.video.cache.db.CacheIndex;
import com.bykv.vk.openvk.component.video.cache.file2.CacheBase;
import com.bykv.vk.openvk.component.video.cache.file2.LruFileCache;

public final class AppContextProvider {
    public static volatile boolean DEBUG;
    public static volatile boolean debug;
    public static volatile boolean debugLogging;
    public static volatile boolean logVerbose;
    public static volatile boolean strictValidation;
    public static volatile boolean forceKeepAlive;
    public static volatile int proxyMode;
    public static volatile int preloadMode;
    public static volatile Integer hostLimit;
    public static volatile CacheBase primaryCache;
    public static volatile CacheBase secondaryCache;
    private static volatile LruFileCache diskCache;
    private static volatile Context context;

    /** Sets the disk cache the proxy and the preloader use and hands the proxy its cache index. */
    public static void init(LruFileCache cache, Context c) {
        context = c == null ? null : c.getApplicationContext();
        diskCache = cache;
        secondaryCache = cache;
        ProxyServer.getInstance().setSecondaryCache(cache);
        if (context != null) {
            ProxyServer.getInstance().setCache(CacheIndex.getInstance(context));
        }
    }

    public static Context getContext() {
        return context;
    }

    public static LruFileCache getDiskCache() {
        return diskCache;
    }

    /** The proxy keeps no memory cache here. */
    public static LruFileCache getMemoryCache() {
        return null;
    }

    /** The switch is the SDK's; the disk cache here is always on. */
    public static void setCacheEnabled(boolean enabled) {
    }

    public static void setPreloadEnabled(boolean enabled) {
        preloadMode = enabled ? 1 : 0;
    }

    public static void setMode(int mode) {
        proxyMode = mode;
    }
}
