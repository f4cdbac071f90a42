/*
 * Holds the state shared by cache download tasks: a running/cancelled/completed flag, byte and
 * time counters, and the request context fields that subclasses fill in. openResponse turns that
 * context into an HTTP request for one host, starting at a byte offset. notifyProgress turns byte
 * counts into whole percentages and posts them to the main thread. cancel and markCompleted each
 * move the state only away from running, so whichever is called first decides the final state.
 */
package com.bykv.vk.openvk.component.video.proxy;

import com.bykv.vk.openvk.component.video.cache.proxy.exception.CancelledException;
import com.bykv.vk.openvk.component.video.cache.db.CacheIndex;
import com.bykv.vk.openvk.component.video.cache.proxy.listener.ProgressCallback;
import com.bykv.vk.openvk.component.video.cache.proxy.net.ConnectionRequest;
import com.bykv.vk.openvk.component.video.cache.proxy.net.HttpClient;
import com.bykv.vk.openvk.component.video.cache.proxy.net.HttpClientFactory;
import com.bykv.vk.openvk.component.video.cache.proxy.net.HttpResponse;
import com.bykv.vk.openvk.component.video.cache.file2.CacheBase;
import com.bykv.vk.openvk.component.video.cache.file2.FileCache;
import com.bykv.vk.openvk.component.video.http.util.HttpUtils;
import overlay.StringDecoder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 缓存下载任务抽象基类，封装了下载任务的公共逻辑：
 * - 状态管理（取消/完成）
 * - HTTP 请求构建
 * - 进度通报
 */
public abstract class AbstractCacheTask implements CacheTask {

    /**
     * Shared by every task instance, so each taskId is distinct and increasing, starting at 1.
     */
    private static final AtomicLong idGenerator = new AtomicLong();

    public final AtomicInteger bytesRead = new AtomicInteger();

    public final AtomicLong elapsedTime = new AtomicLong();

    /**
     * When set, the next openResponse call clears it and returns null instead of executing, so
     * exactly one pending request is skipped.
     */
    public volatile boolean interrupted = false;

    public final long taskId = idGenerator.incrementAndGet();

    /** 0=运行中, 1=已取消, 2=已完成 */
    private final AtomicInteger state = new AtomicInteger(0);

    /**
     * Highest percentage already posted; starting at -1 lets the first report, even 0, get
     * through.
     */
    private int lastProgress = -1;

    public volatile ProxyConfig request;
    public volatile CacheBase cache;
    public volatile HostRotator source;
    public volatile String cacheKey;
    public volatile String url;
    public volatile List<ProxyConfig.Header> headers;
    public ProgressCallback callback;
    public final CacheIndex index;

    public AbstractCacheTask(CacheBase cache, CacheIndex index) {
        this.cache = cache;
        this.index = index;
    }

    public boolean isCancelled() {
        return state.get() == 1;
    }

    public void markCompleted() {
        // compareAndSet from 0 means a cancelled task can never become completed, and a completed
        // one can never become cancelled.
        state.compareAndSet(0, 2);
    }

    public boolean isCompleted() {
        return state.get() == 2;
    }

    public void throwIfCancelled() throws CancelledException {
        if (isCancelled()) {
            throw new CancelledException();
        }
    }

    public int getSourceType() {
        // With a request, its rule's enabled value decides; without one, a FileCache-backed task
        // counts as type 1 (preload) and any other cache as 0.
        return request != null ? request.rule.enabled : (cache instanceof FileCache ? 1 : 0);
    }

    public boolean isPreload() {
        return getSourceType() == 1;
    }

    public void onError(Boolean isPreload, String url, Throwable throwable) {}

    public void cancel() {
        state.compareAndSet(0, 1);
    }

    // ── HTTP ──────────────────────────────────────────────────────────────────

    public HttpResponse openResponse(HostRotator.Host host, int offset, int contentLength, String connection) throws IOException {
        HttpClient executor = HttpClientFactory.getInstance().createExecutor();
        ConnectionRequest builder = new ConnectionRequest();
        Map<String, String> requestHeaders = new HashMap<>();
        builder.url = host.address;
        builder.requestType = 0;
        // A connection value matching this string switches the request type from 0 to 4; any other
        // value, including null, keeps 0.
        if (StringDecoder.decode("").equalsIgnoreCase(connection)) {
            builder.requestType = 4;
        }
        List<ProxyConfig.Header> reqHeaders = headers;
        if (reqHeaders != null && !reqHeaders.isEmpty()) {
            for (ProxyConfig.Header h2 : reqHeaders) {
                // Four header names are filtered out of the caller's headers; the range header and
                // the forceKeepAlive header are added separately below.
                if (!StringDecoder.decode("").equalsIgnoreCase(h2.name)
                        && !StringDecoder.decode("").equalsIgnoreCase(h2.name)
                        && !StringDecoder.decode("").equalsIgnoreCase(h2.name)
                        && !StringDecoder.decode("").equalsIgnoreCase(h2.name)) {
                    requestHeaders.put(h2.name, h2.value);
                }
            }
        }
        // The range is derived from offset and contentLength; a null result means no range header
        // is sent and the full body is requested.
        String range = HttpUtils.formatRangeWithPrefix(offset, contentLength);
        if (range != null) {
            requestHeaders.put(StringDecoder.decode(""), range);
        }
        if (AppContextProvider.forceKeepAlive) {
            requestHeaders.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        CacheController cc = CacheController.getInstance();
        ProxyServer ps = ProxyServer.getInstance();
        // Tasks without a request read cache info from CacheController, all others from
        // ProxyServer; each info's clearType is keyed by the host's sequence.
        boolean useFallback = request == null;
        CacheInfo currentCache = useFallback ? cc.getCurrentCacheInfo() : ps.getCurrentCacheInfo();
        CacheInfo pendingCache = useFallback ? cc.getPendingCacheInfo() : ps.getPendingCacheInfo();
        if (currentCache != null || pendingCache != null) {
            if (currentCache != null) {
                builder.currentCacheType = currentCache.clearType(host.sequence);
            }
            if (pendingCache != null) {
                builder.pendingCacheType = pendingCache.clearType(host.sequence);
            }
        }
        builder.headers = requestHeaders;
        // Checked only after the request is fully built, so an interrupt set at any point before
        // execution still stops it.
        if (interrupted) {
            interrupted = false;
            return null;
        }
        return executor.execute(builder);
    }

    public void notifyProgress(int totalBytes, int accumulatedBytes) {
        if (totalBytes <= 0 || accumulatedBytes < 0) {
            return;
        }
        int branch = AppContextProvider.proxyMode;
        int sourceType = getSourceType();
        if (branch == 1 || (branch == 2 && sourceType == 1)) {
            // Example: 3,000 of 12,000 bytes gives 25; reads past the total would exceed 100 and
            // are clamped.
            int current = (int) ((float) accumulatedBytes / totalBytes * 100.0f);
            if (current > 100) {
                current = 100;
            }
            synchronized (this) {
                // Only strictly higher percentages pass, so repeated or lower values from
                // concurrent callers are dropped under the monitor.
                if (current <= lastProgress) {
                    return;
                }
                lastProgress = current;
            }
            HttpUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ProgressCallback progressCallback = callback;
                    if (progressCallback != null) {
                        progressCallback.onProgress(source, lastProgress);
                    }
                }
            });
        }
    }
}
