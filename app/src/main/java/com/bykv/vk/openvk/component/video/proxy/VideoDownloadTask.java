/*
 * Downloads one cache file over HTTP, resuming from the bytes already on disk and rotating through
 * the HostRotator's hosts until one attempt returns normally. run marks the key active, calls
 * downloadWithRetry, records the elapsed time, marks the key inactive and notifies the
 * CompletionListener. downloadWithRetry calls download once per host and sorts failures:
 * verification and IO errors move on to the next host, while write and size-mismatch errors end
 * the loop and are kept for getWriteError and getMismatchError. When a request is set, each chunk
 * written wakes threads waiting on lock. Tasks are created through Builder, which rejects missing
 * required fields.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.CancelledException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.SizeMismatchException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.VerifyException;
import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.db.CacheIndex;
import com.bykv.vk.openvk.component.video.cache.proxy.net.HttpResponse;
import com.bykv.vk.openvk.component.video.cache.file2.CacheBase;
import com.bykv.vk.openvk.component.video.http.util.HttpUtils;
import overlay.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * 缓存下载任务，内部包含重试逻辑——自动在多个 Host 间轮转，直到下载成功或所有 Host 耗尽。
 * 下载过程中遇到写入或大小校验失败时，重试循环终止。
 */
public class VideoDownloadTask extends AbstractCacheTask {

    public final Object tag;
    /**
     * Set to the task itself, so waiting code can wait on the task's monitor to learn that new
     * bytes were written.
     */
    public final Object lock;

    /**
     * Upper bound in bytes; zero or less means no limit, and reaching the bound ends download
     * early without marking completion.
     */
    private final int expectedSize;
    private final CompletionListener listener;

    /**
     * Kept so callers can inspect why the retry loop stopped after run returns.
     */
    private volatile CacheFileWriter.CacheWriteException writeError;
    private volatile SizeMismatchException mismatchError;

    public VideoDownloadTask(Builder b) {
        super(b.cache, b.index);
        expectedSize = b.expectedSize;
        listener = b.listener;
        lock = this;
        url = b.url;
        cacheKey = b.cacheKey;
        headers = b.headers;
        source = b.source;
        request = b.request;
        tag = b.tag;
    }

    // ── 下载核心逻辑 ──────────────────────────────────────────────

    private void download(HostRotator.Host host)
            throws IOException, CacheFileWriter.CacheWriteException, CancelledException, SizeMismatchException {
        File f = cache.fileFor(cacheKey);
        long localSize = f.length();
        // Example: with expectedSize 500,000 and a 600,000-byte file, nothing is fetched and the
        // attempt counts as success.
        if (expectedSize > 0 && localSize >= (long) expectedSize) {
            if (AppContextProvider.debugLogging) {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + cacheKey
                        + StringDecoder.decode("") + localSize + StringDecoder.decode("") + expectedSize;
            }
            return;
        }
        int sourceType = getSourceType();
        CacheEntry entry = index.get(cacheKey, sourceType);
        // Second short-circuit: the index already records the full size and the file holds at
        // least that many bytes.
        if (entry != null && localSize >= (long) entry.size) {
            if (AppContextProvider.debugLogging) {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + cacheKey;
            }
            return;
        }
        throwIfCancelled();
        // The request starts at localSize, so a partial file is resumed; a null response
        // (interrupted) returns as if done.
        HttpResponse response = openResponse(host, (int) localSize, expectedSize, StringDecoder.decode(""));
        if (response == null) {
            return;
        }
        int remoteSize = 0;
        // 未读到流末尾（异常或达到大小上限）时，结束后标记为取消
        boolean shouldCancel = true;
        CacheFileWriter cacheStream = null;
        try {
            throwIfCancelled();
            // Strict validation applies only to tasks without a ProxyConfig, and only while the
            // global flag is set.
            String validationError = HttpUtils.validateResponse(response, request == null && AppContextProvider.strictValidation, true);
            if (validationError != null) {
                throw new VerifyException(validationError + StringDecoder.decode("") + url + StringDecoder.decode("") + host);
            }
            int expectedBytes = HttpUtils.getContentLength(response);
            // A stored size that differs from the server's content length stops the attempt with
            // SizeMismatchException, which downloadWithRetry treats as fatal rather than trying
            // another host.
            if (entry != null && entry.size != expectedBytes) {
                if (AppContextProvider.debugLogging) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + entry.size + StringDecoder.decode("") + expectedBytes + StringDecoder.decode("") + cacheKey);
                }
                throw new SizeMismatchException(StringDecoder.decode("") + entry.size + StringDecoder.decode("") + expectedBytes + StringDecoder.decode("") + url + StringDecoder.decode("") + host + StringDecoder.decode("") + entry.extra);
            }
            // The entry is created or refreshed from the response, then read back so remoteSize is
            // the total used for progress percentages.
            HttpUtils.getOrCreateEntry(response, index, cacheKey, sourceType);
            CacheEntry updatedEntry = index.get(cacheKey, sourceType);
            remoteSize = updatedEntry == null ? 0 : updatedEntry.size;
            InputStream in = response.getInputStream();
            cacheStream = new CacheFileWriter(f, StringDecoder.decode(AppContextProvider.logVerbose ? "" : ""));
            cacheStream.preallocate(localSize);
            if (AppContextProvider.debugLogging) {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + localSize;
            }
            byte[] buf = new byte[8192];
            int n;
            // read returning 0 skips the write but still checks the size limit and cancellation;
            // only a negative return ends the loop normally.
            while ((n = in.read(buf)) >= 0) {
                throwIfCancelled();
                if (n > 0) {
                    cacheStream.write(buf, 0, n);
                    localSize += (long) n;
                    // Waiters on lock are woken only for tasks that have a request.
                    if (request != null) {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }
                    bytesRead.addAndGet(n);
                    notifyProgress(remoteSize, (int) localSize);
                }
                // This early return leaves shouldCancel true, so the finally block cancels the
                // task instead of it being marked completed.
                if (expectedSize > 0 && localSize >= (long) expectedSize) {
                    if (AppContextProvider.debugLogging) {
                        Log.w(StringDecoder.decode(""), StringDecoder.decode("") + localSize + StringDecoder.decode("") + expectedSize);
                    }
                    return;
                }
                throwIfCancelled();
            }
            // Reached only at end of stream; markCompleted has no effect if the task was already
            // cancelled.
            shouldCancel = false;
            markCompleted();
            if (AppContextProvider.debugLogging) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } finally {
            // Runs on every exit, including exceptions: it closes the response stream and the
            // writer, and any exit before end of stream cancels the task.
            HttpUtils.closeQuietly(response.getInputStream());
            if (cacheStream != null) {
                cacheStream.close();
            }
            if (shouldCancel) {
                cancel();
                if (AppContextProvider.debugLogging) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }
    }

    // ── 内部重试：遍历可用 Host 直至成功 ─────────────────────

    private boolean downloadWithRetry() throws CancelledException {
        // Each iteration takes the next host; when the rotator is exhausted the method returns
        // false.
        while (source.hasNext()) {
            throwIfCancelled();
            HostRotator.Host host = source.next();
            try {
                download(host);
                // Returning normally counts as success, even when download returned early because
                // the file was already complete or the response was null.
                return true;
            } catch (VerifyException e) {
                // A verification failure marks this host failed, reports the error and moves on to
                // the next host.
                host.markFailed();
                onError(isPreload(), url, e);
            } catch (IOException e) {
                // Timeouts mark the host slow before the generic IO handling.
                if (e instanceof SocketTimeoutException) {
                    host.markSlow();
                }
                // Once download's finally has cancelled the task, the error is not reported, and
                // the next iteration's throwIfCancelled throws CancelledException out of this
                // method.
                if (!isCancelled()) {
                    onError(isPreload(), url, e);
                }
            } catch (CacheFileWriter.CacheWriteException e) {
                // Write failures are fatal: the error is stored and reported, and no further hosts
                // are tried.
                writeError = e;
                onError(isPreload(), url, e);
                return false;
            } catch (SizeMismatchException e) {
                // A size mismatch is stored and ends the loop without calling onError.
                mismatchError = e;
                return false;
            } catch (Throwable t) {
                // Any other failure, including a CancelledException raised inside download, ends
                // the loop with false.
                return false;
            }
        }
        return false;
    }

    public CacheFileWriter.CacheWriteException getWriteError() { return writeError; }

    public SizeMismatchException getMismatchError() { return mismatchError; }

    // ── 运行 ──────────────────────────────────────────────────

    @Override
    public void run() {
        // Exceptions from the retry loop are swallowed, so markInactive, the timing and the
        // listener always run after markActive.
        cache.markActive(cacheKey);
        long t0 = SystemClock.elapsedRealtime();
        try {
            downloadWithRetry();
        } catch (Throwable ignored) {}
        // Covers all host attempts, measured with the monotonic elapsedRealtime clock.
        elapsedTime.set(SystemClock.elapsedRealtime() - t0);
        cache.markInactive(cacheKey);
        CompletionListener l = listener;
        if (l != null) {
            // Called on the thread running the task, whatever the outcome; callers use
            // isCompleted, getWriteError or getMismatchError to tell outcomes apart.
            l.onTaskFinished(this);
        }
    }

    // ── Builder ─────────────────────────────────────────────────────────────

    public static final class Builder {

        public CacheBase cache;
        public CacheIndex index;
        public String url;
        public String cacheKey;
        public HostRotator source;
        public List<ProxyConfig.Header> headers;
        public ProxyConfig request;
        public int expectedSize;
        public Object tag;
        public CompletionListener listener;

        public Builder setUrl(String url) {
            // Setters reject empty or null values immediately; build checks the required fields
            // again in case a setter was never called.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.url = url;
            return this;
        }

        public Builder setCacheKey(String cacheKey) {
            if (TextUtils.isEmpty(cacheKey)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder setSource(HostRotator source) {
            if (source == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.source = source;
            return this;
        }

        public Builder setCache(CacheBase cache) {
            if (cache == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.cache = cache;
            return this;
        }

        public Builder setIndex(CacheIndex index) {
            if (index == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.index = index;
            return this;
        }

        public Builder setHeaders(List<ProxyConfig.Header> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setExpectedSize(int expectedSize) {
            this.expectedSize = expectedSize;
            return this;
        }

        public Builder setListener(CompletionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRequest(ProxyConfig request) {
            this.request = request;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public VideoDownloadTask build() {
            // Required fields are cache, index, url, cacheKey and source; headers, request, tag
            // and listener may stay null, and expectedSize defaults to 0, meaning no limit.
            if (cache == null || index == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(cacheKey) || source == null) {
                throw new IllegalArgumentException();
            }
            return new VideoDownloadTask(this);
        }
    }

    // ── 下载完成事件监听 ──────────────────────────────────────────

    public interface CompletionListener {
        /**
         * Called once per run, after the cache key is marked inactive, whether or not the download
         * succeeded.
         */
        void onTaskFinished(VideoDownloadTask task);
    }
}
