/*
 * Static entry point over the web resource cache: init creates the CacheDirectory instance, which
 * starts its background sync, and other methods answer readiness and config queries. buildResponse
 * serves a web view request from a local file, first by matching theme extras and then item ids,
 * and returns null so the request goes to the network when nothing matches. Template lookups and
 * saves are passed to TemplateCacheManager and TemplateCache. Access-time updates are written on a
 * pool thread, one at a time under the shared lock.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.adexpress.model.info.AdExpressData;
import com.bytedance.sdk.component.adexpress.model.info.AdTemplateInfo;
import com.bytedance.sdk.component.adexpress.model.info.TemplateInfo;
import com.bytedance.sdk.component.adexpress.utils.WebResourceUtils;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.threadpool.PoolConfig;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import overlay.Lookup;

/**
 * Entry point for webview cache operations.
 * Delegates to sub-managers for config, storage, and template access.
 */
public class CacheHelper {

    /**
     * saveEntryAsync holds this lock, so TemplateCache writes from its tasks never run at the same
     * time.
     */
    public static Object lock = new Object();

    /**
     * Kick off the background initialization.
     */
    public static void init() {
        CacheDirectory.getInstance();
    }

    /**
     * Wipe all cached files and config.
     */
    public static void clearCacheDir() {
        // The config is cleared first. Then the parent of the cache folder, the middle folder from
        // getCacheDir, is deleted with everything in it. All errors are swallowed.
        try {
            ConfigStore.clearConfig();
            File dir = CacheDirectory.getCacheDir();
            // Remove the parent directory when there is one
            if (dir != null && dir.exists()) {
                if (dir.getParentFile() != null) {
                    FileUtils.deleteRecursive(dir.getParentFile());
                } else {
                    FileUtils.deleteRecursive(dir);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static String getCacheVersion() {
        return TemplateCache.getTableName();
    }

    /**
     * Read the currently active config.
     */
    public static AdExpressData getCurrentConfig() {
        return CacheDirectory.getInstance().getConfig();
    }

    /**
     * Returns the active config's URL, or null when there is no config.
     */
    public static String getConfigVersion() {
        if (getCurrentConfig() == null) {
            return null;
        }
        return getCurrentConfig().getUrl();
    }
    /**
     * True when cache files have been verified as complete.
     */
    public static boolean isCacheReady() {
        final CacheDirectory instance = CacheDirectory.getInstance();
        return instance.isFilesValid();
    }

    /**
     * Persist a config template
     */
    public static void saveConfig(TemplateInfo config) {
        TemplateCacheManager.getInstance().saveTemplateInfo(config, config.content);
    }

    /**
     * Refresh the access timestamp for a cached template.
     */
    public static AdTemplateInfo touchPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        AdTemplateInfo page = TemplateCacheManager.getInstance().getTemplate(url);
        if (page == null) {
            return null;
        }
        // The page comes back at once with the new time; it is saved later on a pool thread.
        page.setLastAccessTime(Long.valueOf(System.currentTimeMillis()));
        saveEntryAsync(page);
        return page;
    }

    private static File findCachedFile(String itemId) {
        File target = null;
        // clearCacheDir drops the config but leaves the files marked ready
        if (!isCacheReady() || getCurrentConfig() == null) {
            return null;
        }
        // The first item whose id equals itemId decides the result: the loop breaks even on a hash
        // mismatch, giving null. Hashing on every read means altered content is not served.
        for (AdExpressData.Item item : getCurrentConfig().getItems()) {
            if (item.getId() == null || !item.getId().equals(itemId)) {
                continue;
            }
            final String hashed = HashUtils.hash(item.getId());
            final File file = new File(CacheDirectory.getCacheDir(), hashed);
            final String computedHash = HashUtils.hash(file);
            if (item.getName() != null && item.getName().equals(computedHash)) {
                target = file;
            }
            break;
        }
        return target;
    }

    /**
     * Look up a cached template by key.
     */
    public static AdTemplateInfo getPage(String key) {
        return TemplateCacheManager.getInstance().getTemplate(key);
    }

    /**
     * Looks for an extras pair whose second value equals the key and resolves its first value
     * inside the cache folder; with no config or no theme the result is null.
     */
    private static File findPackageFile(String key) {
        AdExpressData config = getCurrentConfig();
        AdExpressData.ThemeInfo theme = config == null ? null : config.getTheme();
        File result = null;
        if (theme == null) {
            return null;
        }
        List<Pair<String, String>> extras = theme.getExtras();
        if (extras != null && extras.size() > 0) {
            for (Pair<String, String> pair : extras) {
                if (pair.second != null && pair.second.equals(key)) {
                    result = new File(CacheDirectory.getCacheDir(), pair.first);
                    // Same containment rule as in CacheDirectory: a path that resolves outside the
                    // cache folder is not served.
                    if (!isInsideCacheDir(result)) {
                        result = null;
                    }
                    break;
                }
            }
        }
        return result;
    }

    private static boolean isInsideCacheDir(File file) {
        try {
            String base = CacheDirectory.getCacheDir().getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (Throwable e) {
            return false;
        }
    }

    private static void saveEntryAsync(final AdTemplateInfo page) {
        PoolConfig.execute(new NamedRunnable(Lookup.decode("")) {
            @Override
            public void run() {
                synchronized (lock) {
                    final TemplateCache table = TemplateCache.getInstance();
                    table.saveTemplate(page);
                }
            }
        }, 10);
    }

    /**
     * Try to build a WebResourceResponse from local cache.
     */
    public static WebResourceResponse buildResponse(String url, WebResourceUtils.MimeInfo mimeInfo, String fileName) {
        // Theme package files take precedence over item files for the same URL.
        File cached = findPackageFile(url);
        if (cached == null) {
            cached = findCachedFile(url);
        }
        if (cached != null) {
            try {
                // If opening the file fails, the error is logged and null is returned.
                return new WebResourceResponse(mimeInfo.getMimeType(), Lookup.decode(""), new FileInputStream(cached));
            } catch (Throwable e) {
                Logger.error(Lookup.decode(""), Lookup.decode(""), e);
            }
        }
        return null;
    }

    /**
     * Get the cached page keys for the given id.
     */
    public static Set<String> getPageKeys(final String adId) {
        return TemplateCacheManager.getInstance().getTemplateKeys(adId);
    }

    /**
     * Returns true when the field is present and its string form is not empty. A JSONObject.NULL
     * value gives "null" and so counts as content; a missing key makes opt return null and gives
     * false.
     */
    public static boolean hasContent(final JSONObject config) {
        if (config == null) {
            return false;
        }
        Object content = config.opt(Lookup.decode(""));
        return content != null && !TextUtils.isEmpty(content.toString());
    }
}
