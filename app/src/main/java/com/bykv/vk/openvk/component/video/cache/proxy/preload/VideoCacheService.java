/*
 * Preloads video data into a disk cache on a background thread and maps videos to local proxy
 * URLs. initialize sets up a size-capped LruFileCache, configures AppContextProvider, starts the
 * ProxyServer, launches one CacheWorker and sets CacheController limits. enqueue turns a
 * VideoPlayInfo into a pooled CacheTask on the caller's thread and puts it in the worker's prepare
 * queue. The worker, under its own monitor, resolves prepared tasks and hands type 0 tasks to
 * CacheController.preload. getCachedUrl asks ProxyServer for the URL a player should open.
 */
package com.bykv.vk.openvk.component.video.cache.proxy.preload;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.VideoEnvironment;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.proxy.AppContextProvider;
import com.bykv.vk.openvk.component.video.proxy.CacheController;
import com.bykv.vk.openvk.component.video.proxy.ProxyServer;
import com.bykv.vk.openvk.component.video.cache.file2.LruFileCache;
import com.bykv.vk.openvk.component.video.http.util.HttpUtils;
import com.bytedance.sdk.component.utils.Logger;
import overlay.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoCacheService {
    /**
     * Read once when the class loads, so later changes to VideoLogger's state are not seen here.
     */
    public static final boolean DEBUG_ENABLED = VideoLogger.isEnabled();

    private HashMap<String, Boolean> urlCacheFlags = new HashMap<>();

    private CacheWorker worker;

    /**
     * Returns null when the LruFileCache constructor throws IOException, which initialize treats
     * as failure.
     */
    private static LruFileCache createDiskCache() {
        File diskCacheDir = new File(VideoEnvironment.getContext().getCacheDir(), StringDecoder.decode(""));
        if (!diskCacheDir.exists())
            diskCacheDir.mkdirs();

        LruFileCache lruFileCache = null;
        try {
            lruFileCache = new LruFileCache(diskCacheDir);
            // 100 MB
            lruFileCache.setMaxSize(104857600L);
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        return lruFileCache;
    }

    /**
     * JVM class initialization builds INSTANCE on the first getInstance call, so the constructor
     * runs once even with concurrent callers.
     */
    public static class Holder {
        private static final VideoCacheService INSTANCE = new VideoCacheService();

        public static VideoCacheService getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Runs the work loop. prepareQueue holds tasks that still carry a VideoPlayInfo, and taskQueue
     * holds resolved tasks. Each pass drains both under the monitor and then waits until
     * enqueuePrepare notifies.
     */
    public class CacheWorker extends Thread {
        /**
         * Bounded to 10 recycled tasks, so offer in recycleTask drops extras. It is thread-safe,
         * which matters because obtainTask polls it from caller threads outside the monitor.
         */
        private final Queue<CacheTask> pool = new ArrayBlockingQueue<>(10);

        private Queue<CacheTask> taskQueue = new LinkedBlockingQueue<>();

        private boolean running = true;

        private Queue<CacheTask> prepareQueue = new LinkedBlockingQueue<>();

        /**
         * Sets only type and request; prepareTasks fills the remaining fields later.
         */
        private CacheTask obtainTask(int type, VideoPlayInfo playInfo) {
            clearPendingState();
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + this.pool.size());
            CacheTask pooledTask = this.pool.poll();
            CacheTask cacheTask = pooledTask;
            if (pooledTask == null)
                cacheTask = new CacheTask();
            cacheTask.type = type;
            cacheTask.request = playInfo;
            return cacheTask;
        }

        /**
         * Synchronized because notify needs the monitor, and this wakes a waiting worker.
         */
        private synchronized void enqueuePrepare(CacheTask cacheTask) {
            clearPendingState();
            this.prepareQueue.add(cacheTask);
            notify();
        }

        /**
         * Reached only from prepareTasks inside run's synchronized block, so notify here already
         * holds the monitor.
         */
        private void enqueueTask(CacheTask cacheTask) {
            ensureWorkerState();
            if (cacheTask == null)
                return;
            this.taskQueue.offer(cacheTask);
            notify();
        }

        @Override
        public void run() {
            while (this.running) {
                synchronized (this) {
                    if (!this.prepareQueue.isEmpty())
                        prepareTasks();
                    while (!this.taskQueue.isEmpty()) {
                        CacheTask cacheTask = this.taskQueue.poll();
                        if (cacheTask == null)
                            continue;
                        switch (cacheTask.type) {
                            case 0: {
                                // Keeps only URLs that HttpUtils.isRangeUnit accepts, and preload
                                // still runs if none pass. The second flag is true when the task
                                // had a cache key, in which case url holds that key.
                                String[] urls = cacheTask.urls;
                                if (urls != null && urls.length > 0) {
                                    ArrayList<String> validUrls = new ArrayList<>();
                                    for (String url : cacheTask.urls) {
                                        if (HttpUtils.isRangeUnit(url))
                                            validUrls.add(url);
                                    }
                                    String[] filteredUrls = validUrls.toArray(new String[validUrls.size()]);
                                    boolean hasCacheKey = !TextUtils.isEmpty(cacheTask.alternateUrl);
                                    CacheController.getInstance().preload(false, hasCacheKey, cacheTask.size, cacheTask.url, filteredUrls);
                                }
                                break;
                            }
                            case 1:
                                CacheController.getInstance().cancel(cacheTask.url);
                                break;
                            case 2:
                                CacheController.getInstance().cancelAll();
                                break;
                            case 3:
                                CacheController.getInstance().cancelAll();
                                if (AppContextProvider.getMemoryCache() != null)
                                    AppContextProvider.getMemoryCache().clear();
                                if (AppContextProvider.getDiskCache() != null)
                                    AppContextProvider.getDiskCache().clear();
                                break;
                            case 4:
                                CacheController.getInstance().cancelAll();
                                this.running = false;
                                break;
                            default:
                                break;
                        }
                        recycleTask(cacheTask);
                    }
                    try {
                        // Releases the monitor while idle so enqueuePrepare can add work. An
                        // interrupt is only printed, and the loop goes on.
                        wait();
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
            }
        }

        /**
         * prepareTasks overwrites size and alternateUrl whenever a pooled task is reused.
         */
        private void recycleTask(CacheTask cacheTask) {
            ensureWorkerState();
            cacheTask.urls = null;
            cacheTask.url = null;
            cacheTask.type = -1;
            cacheTask.request = null;
            this.pool.offer(cacheTask);
        }

        public void addRequest(VideoPlayInfo playInfo) {
            enqueuePrepare(obtainTask(0, playInfo));
        }

        /**
         * Example: an extra int of 0 with a buffer size of 524288 gives a size of 524288, while an
         * extra int of 1024 gives 1024. With a non-empty cache key, url becomes the key, but urls
         * still holds the request URL.
         */
        private void prepareTasks() {
            ensureWorkerState();
            while (true) {
                CacheTask cacheTask = this.prepareQueue.poll();
                if (cacheTask == null)
                    break;
                cacheTask.url = cacheTask.request.getUrl();
                cacheTask.urls = new String[] { cacheTask.request.getUrl() };
                int i = cacheTask.request.getExtraInt();
                if (i <= 0)
                    i = cacheTask.request.getBufferSize();
                cacheTask.size = i;
                cacheTask.alternateUrl = cacheTask.request.getCacheKey();
                if (!TextUtils.isEmpty(cacheTask.request.getCacheKey()))
                    cacheTask.url = cacheTask.request.getCacheKey();
                cacheTask.request = null;
                enqueueTask(cacheTask);
            }
        }

        private void ensureWorkerState() {
        }

        private void clearPendingState() {}

        /**
         * Pooled work item whose type selects the branch in run: 0 preload, 1 cancel one url, 2
         * cancel all, 3 also clear caches, 4 stop.
         */
        public class CacheTask {
            public String url;

            public String[] urls;

            public int size;

            public int type;

            public VideoPlayInfo request;

            public String alternateUrl;
        }
    }

    public static VideoCacheService getInstance() {
        return Holder.getInstance();
    }

    /**
     * Returns true at once when the worker exists. If the disk cache can't be built, it returns
     * false before touching anything else, so a later call retries.
     */
    public boolean initialize() {
        if (this.worker != null)
            return true;
        LruFileCache lruFileCache = createDiskCache();
        if (lruFileCache == null)
            return false;
        AppContextProvider.setCacheEnabled(true);
        AppContextProvider.setPreloadEnabled(true);
        AppContextProvider.setMode(1);
        ProxyServer.getInstance().start();
        try {
            this.worker = new CacheWorker();
            this.worker.setName(StringDecoder.decode(""));
            this.worker.start();
            AppContextProvider.init(lruFileCache, VideoEnvironment.getContext());
            CacheController.getInstance().setTimeouts(30000L, 30000L, 30000L);
        } catch (Exception exception) {
            return false;
        }
        // 10485759 is 10 × 1048576 − 1, one byte under 10 MiB.
        CacheController.getInstance().setMaxPreloadSize(10485759);
        return true;
    }

    private VideoCacheService() {
        initialize();
    }

    /**
     * Going through initialize retries an earlier failed setup. The method returns false without
     * queueing when setup still fails.
     */
    public boolean enqueue(VideoPlayInfo playInfo) {
        if (initialize()) {
            this.worker.addRequest(playInfo);
            return true;
        }
        return false;
    }

    /**
     * The lookup is keyed by the cache key when that is non-empty, else by the URL. The flag tells
     * ProxyServer which was used, and the request URL is always passed as the source.
     */
    public String getCachedUrl(VideoPlayInfo playInfo) {
        if (playInfo == null)
            return null;
        boolean bool = !TextUtils.isEmpty(playInfo.getCacheKey());
        String str = bool ? playInfo.getCacheKey() : playInfo.getUrl();
        return ProxyServer.getInstance().getProxyUrl(false, bool, str, playInfo.getUrl());
    }
}
