/*
 * Keeps a singleton on-disk cache of downloaded resource archives, one directory per entry named
 * by the hash of the archive URL under a fixed preload directory, and serves their files to
 * WebView requests. preload downloads the archive to a temporary file, extracts it on a worker
 * thread, loads the entry's meta JSON into memory and reports timings and errors through
 * CacheEventReporter. loadExistingEntries must finish its background scan before isPreloaded or
 * shouldInterceptRequest return anything but false or null, because both check the initialized
 * flag. A file is served only if its hash matches the value the meta stores for its relative path.
 */
package com.bytedance.sdk.openadsdk.core.video.cache;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.client.Response2;
import com.bytedance.sdk.component.client.callback.ResponseCallback;
import com.bytedance.sdk.component.client.dispatch.BaseRequest;
import com.bytedance.sdk.component.client.dispatch.FileCache;
import com.bytedance.sdk.component.crypto.AesCrypto;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.utils.ArchiveUtils;
import com.bytedance.sdk.component.utils.DecodeUtils;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.MimeTypeUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.CryptoKeyProvider;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.support.ImageLoader;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 预加载缓存管理器，负责下载并解压预加载资源包到本地，
 * 并为网页资源请求返回本地缓存的文件。
 */
public class PreloadCache {

    /**
     * Always invoked on a thread-pool thread through notifyCallback, never on the caller's thread;
     * success is true when the entry already existed complete or the extraction succeeded.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }



    /**
     * 单例实例
     */
    private static volatile PreloadCache instance;

    /**
     * 缓存广告加载的耗时信息，以AdModel为键
     */
    private final Map<AdModel, Timing> timings = Collections.synchronizedMap(new HashMap<AdModel, Timing>());

    /**
     * 缓存已加载的meta内容，以缓存Key为键
     */
    private final Map<String, JSONObject> metas = Collections.synchronizedMap(new HashMap<String, JSONObject>());

    /**
     * 缓存的应用程序目录路径
     */
    private String cacheDirPath;

    /**
     * 是否已初始化已存在的缓存条目
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 记录当前正在预加载的任务，避免重复发起请求
     */
    private final Set<String> loadingKeys = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 私有构造方法，防止外部实例化
     */
    private PreloadCache() {
    }

    /**
     * 存储广告加载时间信息的数据类
     */
    public static class Timing {
        /**
         * Set in preload just before the download is queued.
         */
        public long startTime;

        /**
         * Set when the network response arrives, so getTotalDuration covers the download.
         */
        public long endTime;

        /**
         * readStart and readEnd bracket only the archive extraction.
         */
        public long readStart;

        public long readEnd;

        /**
         * Only the enclosing class creates instances; any unset time stays 0.
         */
        private Timing() {
        }

        /**
         * 返回总耗时（毫秒）
         */
        public long getTotalDuration() {
            // For example, a start of 1000 and an end of 1600 give 600 ms, measured from queueing
            // the download to receiving the response.
            return endTime - startTime;
        }

        /**
         * 返回读取耗时（毫秒）
         */
        public long getReadDuration() {
            return readEnd - readStart;
        }

        /**
         * 设置读取开始时间
         */
        public Timing setReadStart(long readStart) {
            // Each setter returns this so calls can be chained, as in new
            // Timing().setStartTime(...).
            this.readStart = readStart;
            return this;
        }

        /**
         * 设置读取结束时间
         */
        public Timing setReadEnd(long readEnd) {
            this.readEnd = readEnd;
            return this;
        }

        /**
         * 设置开始时间
         */
        public Timing setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * 设置结束时间
         */
        public Timing setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

    }

    /**
     * 加载磁盘上已存在的缓存内容记录。
     * 该方法会异步扫描缓存目录，读取并缓存所有预缓存条目的meta信息。
     */
    public void loadExistingEntries() {
        // 如果已初始化则直接返回，避免重复加载
        if (initialized.get()) {
            // The flag is set only at the end of the background scan, so a call made while a scan
            // is still running queues another scan.
            return;
        }
        // 异步执行缓存扫描
        ThreadUtils.execute(new NamedRunnable(o5.b_2.a("")) {
            @Override
            public void run() {
                try {
                    // 获取缓存目录并创建目录
                    String dirPath = ensurePreloadDir();
                    // The preload directory path is empty only if no directory could be resolved;
                    // in that case nothing is loaded.
                    if (!TextUtils.isEmpty(dirPath)) {
                        // 检查目录是否存在
                        File dir = new File(dirPath);
                        if (dir.exists() && dir.isDirectory()) {
                            // 遍历已存在的目录
                            File[] children = dir.listFiles();
                            if (children != null) {
                                for (File child : children) {
                                    try {
                                        // Each child is an entry directory named by its key;
                                        // readMeta stores that entry's meta under the directory
                                        // name, which is the same hash that later lookups compute.
                                        // The per-entry catch keeps one bad entry from stopping
                                        // the scan.
                                        File meta = resolveEntryFile(child);
                                        // 加载meta文件到缓存中
                                        readMeta(meta, true);
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                // The flag is set even if the scan threw, which enables lookups with whatever
                // metas were loaded.
                initialized.set(true);
            }
        });
    }

    /**
     * 通知预加载结果回调
     *
     * @param callback 预加载回调
     * @param success  是否加载成功
     */
    private void notifyCallback(final ResultCallback callback, final boolean success) {
        // Callbacks are posted to the thread pool even on the early-exit paths of preload, so the
        // result always arrives asynchronously; a null callback is skipped there.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(success);
                }
            }
        });
    }

    /**
     * 确保预缓存目录存在
     *
     * @return 预缓存目录路径
     */
    private String ensurePreloadDir() {
        // The path is returned even if mkdirs fails, so callers must cope with a missing
        // directory.
        File appCacheDir = new File(getAppCacheDirPath(), o5.b_2.a(""));
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir.getAbsolutePath();
    }

    /**
     * 获取单例实例（双重检查锁定）
     */
    public static PreloadCache getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // constructed instance.
        if (instance == null) {
            synchronized (PreloadCache.class) {
                if (instance == null) {
                    instance = new PreloadCache();
                }
            }
        }
        return instance;
    }

    /**
     * 检查文件是否可读
     *
     * @param file 文件对象
     * @return 文件存在且可读返回true，否则返回false
     */
    private boolean isReadableFile(File file) {
        return file != null && file.exists() && file.isFile() && file.canRead();
    }

    /**
     * 获取应用程序缓存目录路径
     */
    private String getAppCacheDirPath() {
        // The directory is computed once and then memoized. If the context lookup throws, the
        // error is logged, null is returned and the lookup is retried on the next call, because
        // cacheDirPath stays empty.
        if (TextUtils.isEmpty(cacheDirPath)) {
            try {
                // 获取应用程序缓存目录
                File cacheDir = AppContextHolder.getContext().getCacheDir();
                // 附加缓存目录名
                File appCacheDir = new File(cacheDir, o5.b_2.a(""));
                // 确保目录存在
                if (!appCacheDir.exists()) {
                    appCacheDir.mkdirs();
                }
                cacheDirPath = appCacheDir.getAbsolutePath();
            } catch (Throwable th) {
                Logger.e(o5.b_2.a(""), o5.b_2.a("") + th);
            }
        }
        return cacheDirPath;
    }

    /**
     * 检查指定广告模型是否已完成预加载
     *
     * @param ad 广告模型
     * @return 已预加载返回true，否则返回false
     */
    public boolean isPreloaded(AdModel ad) {
        // Returns false until the background scan of existing entries has finished.
        if (!initialized.get()) {
            return false;
        }
        if (ad == null || ad.getPreloadInfo() == null || ad.getPreloadInfo().getUrl() == null) {
            return false;
        }
        try {
            // 计算广告对应的预缓存Key
            String key = HashUtils.hash(ad.getPreloadInfo().getUrl());
            // 检查meta中是否存在该条目
            JSONObject meta = metas.get(key);
            // The entry must have meta in memory as well as a complete directory on disk; a
            // directory whose meta failed to load does not count.
            if (meta == null) {
                return false;
            }
            // 检查预缓存目录中是否存在该条目
            File file = new File(ensurePreloadDir(), key);
            return isCacheComplete(file);
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * 检查缓存目录是否完整（包含约定的入口文件）
     */
    private boolean isCacheComplete(File dir) {
        // A non-directory or empty directory is incomplete.
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        String[] children = dir.list();
        if (children == null || children.length <= 0) {
            return false;
        }
        // An entry counts as complete when one of its direct children has the fixed expected name.
        return Arrays.asList(children)
                .contains(o5.b_2.a(""));
    }

    /**
     * 记录文件访问，更新访问时间
     */
    private void recordAccess(File dir) {
        // The cache manager is notified after touching the directory's timestamp; failures in the
        // manager are ignored.
        touchFile(dir);
        try {
            // 通知缓存管理器该目录被访问
            GlobalConfig.getInstance().getCacheManager().markAccessed(dir);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 更新文件最后修改时间
     */
    private void touchFile(File file) {
        try {
            // If setLastModified reports failure, the file is renamed onto itself and its time is
            // read; none of these results are checked.
            if (file.exists() && !file.setLastModified(System.currentTimeMillis())) {
                file.renameTo(file);
                file.lastModified();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 读取并缓存meta文件内容
     *
     * @param metaFile meta文件对象
     * @param isCache  是否缓存到内存
     */
    private JSONObject readMeta(File metaFile, boolean isCache) {
        try {
            // Any problem, from an unreadable file to bad JSON, ends in null because the catch
            // below swallows every Throwable.
            if (!isReadableFile(metaFile)) {
                return null;
            }
            byte[] meta = FileUtils.readBytes(metaFile);
            if ((meta == null) || (meta.length <= 0)) {
                return null;
            }
            String metaJson;
            // 根据文件名选择解密方式
            if (TextUtils.equals(metaFile.getName(), o5.b_2.a(""))) {
                // The file name selects the decoding: the first candidate name is decoded with
                // DecodeUtils, and any other name is decrypted with AES in ECB mode using the key
                // from CryptoKeyProvider.
                metaJson = DecodeUtils.decode(new String(meta));
            } else {
                metaJson = AesCrypto.decryptEcb(new String(meta),
                        CryptoKeyProvider.getKey());
            }
            if (TextUtils.isEmpty(metaJson)) {
                return null;
            }
            // 解析JSON
            JSONObject obj = new JSONObject(metaJson);
            // 如果需要缓存，将meta内容缓存到内存
            if (isCache && obj.length() > 0) {
                // The meta is stored under the parent directory's name, which is the entry key,
                // and only when it is non-empty. Every caller passes isCache as true.
                metas.put(metaFile.getParentFile().getName(), obj);
            }
            return obj;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * 解析缓存条目对应的meta文件，优先使用第一个候选文件名
     */
    private File resolveEntryFile(File dir) {
        // The first candidate is returned only if it is readable; otherwise the second candidate
        // path is returned unchecked, and readMeta then returns null if it cannot read it.
        File file = new File(dir, o5.b_2.a(""));
        if (isReadableFile(file)) {
            return file;
        }
        return new File(dir, o5.b_2.a(""));
    }

    /**
     * 拦截网络请求，如果请求的资源已被预加载，则从本地缓存返回
     *
     * @param preloadUrl 预加载资源包URL
     * @param baseUrl    资源基URL
     * @param url        请求URL
     * @return 如果资源已预加载则返回WebResourceResponse，否则返回null
     */
    public WebResourceResponse shouldInterceptRequest(String preloadUrl, String baseUrl, String url) {
        try {
            // A null result lets the WebView load the resource over the network instead.
            if (!initialized.get()) {
                return null;
            }
            if (TextUtils.isEmpty(preloadUrl) || TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(url)) {
                return null;
            }
            try {
                // 处理URL，截取分隔符之前的部分
                if (url.startsWith(o5.b_2.a("")) && url.contains(o5.b_2.a(""))) {
                    // For URLs with the fixed prefix that contain the separator, only the text
                    // before the first separator is kept, and one trailing character is dropped if
                    // it matches the fixed suffix.
                    String[] split = url.split(o5.b_2.a(""));
                    url = split[0];
                    if (url.endsWith(o5.b_2.a("")))
                        url = url.substring(0, url.length() - 1);
                }
            } catch (Throwable ignored) {
            }
            // 根据文件扩展名获取MIME类型
            String mimeType = MimeTypeUtils.getMimeType(AppContextHolder.getContext(), url);
            // Resources whose type cannot be derived from the URL are never served from cache.
            if (TextUtils.isEmpty(mimeType)) {
                return null;
            }
            // 计算预缓存Key
            String key = HashUtils.hash(preloadUrl);
            // The entry is found by hashing the archive URL, the same key preload uses to name the
            // directory.
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            File cachedDir = new File(ensurePreloadDir(), key);
            if (isCacheComplete(cachedDir)) {
                // 规范化资源路径
                String urlPath = normalizeResourcePath(baseUrl);
                // Every occurrence of the normalized base in the URL is removed, not only a
                // leading one. If the URL is the base followed by img/a.png, the relative path is
                // img/a.png, which must match both a file in the entry and a meta key.
                if (TextUtils.isEmpty(urlPath)) {
                    return null;
                }
                // 移除基URL前缀，获取相对路径
                String relativePath = url.replace(urlPath, "");
                if (TextUtils.isEmpty(relativePath)) {
                    return null;
                }
                // 构建本地文件路径
                File cachedFile = new File(cachedDir, relativePath);
                // 验证文件完整性
                if (verifyChecksum(key, relativePath, cachedFile)) {
                    // The canonical check refuses any relative path whose segments resolve outside
                    // the entry directory. The stream is handed to the WebView, which reads it.
                    if (cachedFile.getCanonicalPath().startsWith(cachedDir.getCanonicalPath())) {
                        // 返回本地缓存文件
                        return new WebResourceResponse(mimeType, o5.b_2.a(""), new FileInputStream(cachedFile));
                    }
                }
            }
        } catch (Throwable th) {
            // Any exception along the way is logged, and the method then returns null.
            Logger.log(o5.b_2.a(""), o5.b_2.a(""), th);
        }
        return null;
    }

    /**
     * 规范化资源路径
     */
    private String normalizeResourcePath(String path) {
        // This turns the page base URL into the prefix that is stripped from request URLs.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String[] spt = path.split(o5.b_2.a(""));
        // Trimming applies only when the separator splits the path into exactly two parts. Both
        // checks test the original first part, so when the second suffix matches, its result
        // replaces the first.
        if (spt != null && spt.length == 2) {
            if (spt[0] != null && spt[0].endsWith(o5.b_2.a(""))) {
                path = path.substring(0, spt[0].length() - 1);
            }
            if (spt[0] != null && spt[0].endsWith(o5.b_2.a(""))) {
                path = spt[0];
            }
        }
        // Every occurrence of the fixed string is removed from the result.
        return path.replace(o5.b_2.a(""), "");
    }

    /**
     * 验证文件的校验和是否匹配
     *
     * @param key          预缓存Key
     * @param relativePath 文件相对路径
     * @param file         本地文件
     * @return 校验和匹配返回true，否则返回false
     */
    private boolean verifyChecksum(String key, String relativePath, File file) {
        // A missing file fails before the meta is consulted.
        if (file == null || !file.exists()) {
            return false;
        }

        // 获取meta中存储的校验和
        JSONObject metaJson = metas.get(key);
        // The meta comes only from memory, so an entry whose meta failed to load has none of its
        // files served.
        if (metaJson == null) {
            return false;
        }
        // optString yields an empty string for a path absent from the meta. The comparison ignores
        // case.
        String expectedChecksum = metaJson.optString(relativePath);

        // 比较期望的校验和与实际文件的校验和
        return expectedChecksum != null
                && expectedChecksum.equalsIgnoreCase(HashUtils.hash(file));
    }

    /**
     * 预加载指定广告模型的资源
     *
     * @param ad       广告模型
     * @param callback 加载完成回调
     */
    public void preload(final AdModel ad, final ResultCallback callback) {
        // A missing ad, preload info or URL is reported as error -701 and fails the callback.
        if (ad == null || ad.getPreloadInfo() == null || TextUtils.isEmpty(ad.getPreloadInfo().getUrl())) {
            CacheEventReporter.reportPreloadError(ad, -701, null);
            notifyCallback(callback, false);
            return;
        }

        final String url = ad.getPreloadInfo().getUrl();
        // 避免重复发起相同的预加载请求
        if (loadingKeys.contains(url)) {
            // A second request for a URL that is already downloading fails at once instead of
            // waiting for the first one.
            notifyCallback(callback, false);
            return;
        }

        // 记录预加载开始时间
        timings.put(ad, new Timing().setStartTime(System.currentTimeMillis()));
        // The timing is keyed by the ad object and is removed again on every later exit path.
        CacheEventReporter.reportPreloadStart(ad);

        // 计算预加载Key和目标目录
        final String key = HashUtils.hash(url);
        // The key is the hash of the archive URL and names both the entry directory and the
        // temporary download file.
        final File cachedDir = new File(ensurePreloadDir(), key);

        // 如果已预加载，则直接返回
        if (isCacheComplete(cachedDir)) {
            // An already complete entry is reported with code -702 through the error event, its
            // timestamp is refreshed and the callback gets true without a download.
            CacheEventReporter.reportPreloadError(ad, -702, null);
            touchFile(cachedDir);
            timings.remove(ad);
            notifyCallback(callback, true);
            return;
        }

        try {
            // Anything left in the entry directory is deleted first, so extraction starts without
            // stale files.
            FileUtils.delete(cachedDir);
        } catch (Throwable ignored) {
        }

        // 记录正在加载的Key，避免重复请求
        loadingKeys.add(url);

        // 下载文件的保存位置
        File tmpFile = new File(getAppCacheDirPath(), key + o5.b_2.a(""));
        // 创建下载请求
        FileCache cache = ImageLoader.getInstance().getHttpClient().newCacheManager();
        // The archive is downloaded to a file in the app cache directory named by the key plus a
        // fixed suffix.
        cache.setUrl(url);

        cache.init(tmpFile.getParent(), tmpFile.getName());

        // 发起异步网络请求
        cache.enqueue(new ResponseCallback() {
            @Override
            public void onResponse(BaseRequest request, final Response2 response) {
                // Both outcomes clear the in-progress mark, so a later preload of the same URL can
                // retry.
                loadingKeys.remove(url);
                final Timing timing = timings.remove(ad);
                if (timing != null) {
                    timing.setEndTime(System.currentTimeMillis());
                }

                // Success requires a successful response whose downloaded file exists.
                if (response.isSuccessful() && response.getFile() != null && response.getFile().exists()) {
                    Logger.log(o5.b_2.a("")
                            , o5.b_2.a("") );
                    // Extraction runs on a separate worker, not on the network callback thread.
                    ThreadUtils.submit(new NamedRunnable(o5.b_2.a("")) {
                        @Override
                        public void run() {
                            boolean result = true;
                            try {
                                // 解压文件到缓存目录
                                if (timing != null) {
                                    timing.setReadStart(System.currentTimeMillis());
                                }
                                // The archive is extracted into the preload root, not into
                                // cachedDir, so its own layout decides where the files land.
                                ArchiveUtils.extract(response.getFile().getAbsolutePath(), ensurePreloadDir());
                                if (timing != null) {
                                    timing.setReadEnd(System.currentTimeMillis());
                                }
                                // Despite its name, totalReadDuration is the time from queueing
                                // the download to the response. Both values are 0 when no timing
                                // was recorded.
                                long totalReadDuration = timing == null ? 0 : timing.getTotalDuration();
                                long readDuration = timing == null ? 0 : timing.getReadDuration();
                                CacheEventReporter.reportReadDuration(ad, totalReadDuration, readDuration);
                                recordAccess(cachedDir);
                            } catch (Throwable th) {
                                Logger.log(o5.b_2.a(""),
                                        o5.b_2.a("")
                                        , th);
                                // An extraction failure is reported as -704 with the exception
                                // message.
                                CacheEventReporter.reportPreloadError(ad, -704, th.getMessage());
                                result = false;
                            }

                            if (result) {
                                try {
                                    // The meta is loaded only after a successful extraction. If it
                                    // cannot be read the callback still gets true, but isPreloaded
                                    // stays false for this ad.
                                    File metaFile = resolveEntryFile(cachedDir);
                                    // 读取meta文件并缓存
                                    readMeta(metaFile, true);
                                } catch (Throwable ignored) {
                                }
                            }

                            try {
                                // The downloaded archive is deleted whether extraction succeeded
                                // or not.
                                response.getFile().delete();
                            } catch (Throwable ignored) {
                            }

                            notifyCallback(callback, result);
                        }
                    });
                } else {
                    // A response code of 0 is reported as -700; any other code is reported as it
                    // is.
                    int code = response.getCode() == 0 ? -700 : response.getCode();
                    CacheEventReporter.reportPreloadError(ad, code, null);
                    Logger.log(o5.b_2.a(""),
                            o5.b_2.a("")
                            );
                    notifyCallback(callback, false);
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                loadingKeys.remove(url);
                timings.remove(ad);
                String errMsg = e.getMessage();
                // A transport failure is reported as -700 with the IOException message.
                CacheEventReporter.reportPreloadError(ad, -700, errMsg);
                notifyCallback(callback, false);
                Logger.log(o5.b_2.a(""), o5.b_2.a(""));
            }
        });
    }
}
