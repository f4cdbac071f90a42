/*
 * Answers one proxied request read from a local socket, choosing a cache by the request rule and
 * writing the reply through a ResponseWriter that tracks the byte offset and sends the header at
 * most once. run drives the flow: openStreams parses the request and fills the shared fields
 * (cache, url, cacheKey, source, headers), then handleRequest tries each host from the rotator
 * until one attempt ends the loop. Depending on the request method, either only headers are
 * written or the body is served. The body comes from the cache file fed by a background
 * VideoDownloadTask, or straight from the network while being mirrored into a temp file. The
 * downloader field is shared with cancel, which stops the download together with this task.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.os.SystemClock;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.proxy.exception.CancelledException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.SizeMismatchException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.VerifyException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.WriteException;
import com.bykv.vk.openvk.component.video.cache.proxy.net.HttpResponse;
import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.db.CacheIndex;
import com.bykv.vk.openvk.component.video.cache.file2.CacheBase;
import com.bykv.vk.openvk.component.video.http.util.HttpUtils;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.threadpool.PoolConfig;
import com.bytedance.sdk.component.threadpool.TaskFuture;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import overlay.Lookup;

/**
 * Serves one proxied video request read from a local socket, from the cache file when possible
 * and otherwise from the remote source.
 */
public class ProxyTask extends AbstractCacheTask {

    /**
     * Owned by this task: it is closed at the end of run, or right away when parsing the request
     * fails.
     */
    private final Socket socket;
    private final CacheController callbackHolder;
    private final Listener listener;
    /**
     * Cleared after a cache write failure so that later hosts in the same run skip the cache file
     * and stream straight from the network.
     */
    private volatile boolean useCache = true;
    /**
     * Volatile because cancel may run on another thread; set by downloadAndServe and nulled by
     * cancelDownloader.
     */
    private volatile VideoDownloadTask downloader;

    public ProxyTask(Builder builder) {
        super(builder.cacheConfig, builder.cacheStore);
        this.socket = builder.socket;
        this.callbackHolder = CacheController.getInstance();
        this.listener = builder.listener;
    }

    @Override
    public void run() {
        // A null result means parsing failed or no cache was configured; the listener then never
        // gets onStart or onFinish.
        ResponseWriter responseWriter = openStreams();
        if (responseWriter == null) {
            return;
        }

        if (listener != null) {
            listener.onStart(ProxyTask.this);
        }

        // The key is acquired before any work and released below; the try catches Throwable, so
        // the release is always reached once acquired.
        cache.acquire(cacheKey);
        // In preload mode the key is reported when it is not fully cached, for example an entry of
        // 1000 bytes with a cache file of 400 bytes, or no index entry at all.
        if (AppContextProvider.preloadMode != 0) {
            CacheEntry cacheEntry = index.get(cacheKey, request.rule.enabled);
            if (cacheEntry == null || cache.getFile(cacheKey).length() < cacheEntry.size) {
                callbackHolder.report(isPreload(), cacheKey);
            }
        }

        try {
            handleRequest(responseWriter);
        } catch (CancelledException e) {
            if (AppContextProvider.debug) {
                Log.e(Lookup.get(""), Log.getStackTraceString(e));
            }
        } catch (Throwable e) {
            if (AppContextProvider.debug) {
                Log.e(Lookup.get(""), Log.getStackTraceString(e));
            }
        }

        // Cleanup order: release the key, clear the report, stop this task and its downloader,
        // close the socket, and only then tell the listener.
        cache.release(cacheKey);
        callbackHolder.report(isPreload(), null);
        cancel();
        HttpUtils.closeSocket(socket);

        if (listener != null) {
            listener.onFinish(ProxyTask.this);
        }
    }

    /**
     * Returns true when a host served the request or the client stopped accepting bytes, and false
     * when the hosts ran out or sizes disagreed; run ignores the result.
     */
    private boolean handleRequest(ResponseWriter responseWriter)
            throws CancelledException {
        while (source.hasNext()) {
            // A cancelled task leaves here with CancelledException, which also ends the retries
            // continued below while cancelled.
            throwIfCancelled();
            HostRotator.Host currentSource = source.next();
            try {
                dispatchRequest(responseWriter, currentSource);
                return true;
            } catch (VerifyException e) {
                // A host that fails validation is marked failed and the next host is tried.
                currentSource.markFailed();
                onError(isPreload(), url, e);
            } catch (IOException e) {
                // A timeout marks the host slow, but the error is still handled like any other
                // IOException.
                if (e instanceof SocketTimeoutException) {
                    currentSource.markSlow();
                }

                // Errors after cancellation are not reported; the loop continues only to hit the
                // cancellation check at its top.
                if (isCancelled()) {
                    if (AppContextProvider.debug) {
                        if (Lookup.get("").equalsIgnoreCase(e.getMessage())) {
                            Log.w(Lookup.get(""), Lookup.get(""));
                            continue;
                        }
                        Log.e(Lookup.get(""), Log.getStackTraceString(e));
                    }
                    continue;
                }
                onError(isPreload(), url, e);
            } catch (WriteException e) {
                if (AppContextProvider.debug) {
                    Log.e(Lookup.get(""), Log.getStackTraceString(e));
                }
                return true;
            } catch (CacheFileWriter.CacheWriteException e) {
                if (AppContextProvider.debug) {
                    Log.e(Lookup.get(""), Log.getStackTraceString(e));
                }

                // With the cache disabled, the next host goes through streamRemoteContent without
                // the cache file path.
                useCache = false;
                onError(isPreload(), url, e);
            } catch (SizeMismatchException e) {
                if (AppContextProvider.debug) {
                    Log.e(Lookup.get(""), Log.getStackTraceString(e));
                }
                return false;
            } catch (Exception e) {
                if (AppContextProvider.debug) {
                    Log.e(Lookup.get(""), Log.getStackTraceString(e));
                }
            }
        }
        return false;
    }

    private void dispatchRequest(ResponseWriter responseWriter, HostRotator.Host currentSource)
            throws WriteException, IOException, CacheFileWriter.CacheWriteException, CancelledException,
            SizeMismatchException {
        // A request whose method matches the fixed name only gets headers; every other method gets
        // the body.
        if (Lookup.get("").equalsIgnoreCase(request.requestLine.method)) {
            writeCachedContent(responseWriter, currentSource);
        } else {
            serveFileContent(responseWriter, currentSource);
        }
    }

    /**
     * Writes only the header; when loadBytes gets no response nothing is written and the attempt
     * still counts as successful.
     */
    private void writeCachedContent(ResponseWriter responseWriter, HostRotator.Host currentSource)
            throws IOException, WriteException {
        CacheEntry cacheEntry = index.get(cacheKey, request.rule.enabled);
        byte[] buffer = loadBytes(cacheEntry, responseWriter, currentSource);
        if (buffer == null) {
            return;
        }
        responseWriter.writeHeaderOnce(buffer, 0, buffer.length);
    }

    /**
     * With an index entry the headers are built from it and the current offset without any network
     * call. Without one, a full-range request (start 0, end -1) is opened, validated and used to
     * create or fetch the index entry; the body stream is closed unread. That side effect on the
     * index is what downloadAndServe relies on.
     */
    private byte[] loadBytes(CacheEntry cacheEntry, ResponseWriter responseWriter, HostRotator.Host currentSource) throws IOException {
        if (cacheEntry != null) {
            if (AppContextProvider.debug) {
                Lookup.get("");
                Lookup.get("");
            }

            return HttpUtils.buildResponseHeaders(cacheEntry, responseWriter.getOffset()).getBytes(HttpUtils.charset);
        }

        HttpResponse httpResponse = openResponse(currentSource, 0, -1, Lookup.get(""));
        if (httpResponse == null) {
            return null;
        }

        try {
            String verifyError = HttpUtils.validateResponse(httpResponse, false, false);
            if (verifyError != null) {
                throw new VerifyException(verifyError + Lookup.get("") + url + Lookup.get("") + currentSource);
            }
            CacheEntry entry = HttpUtils.getOrCreateEntry(httpResponse, index, cacheKey, request.rule.enabled);
            if (AppContextProvider.debug) {
                Log.w(Lookup.get(""), Lookup.get(""));
            }
            // The headers reflect the writer's current offset, so a ranged request gets headers
            // that match where the body will start.
            return HttpUtils.buildResponseHeaders(entry, responseWriter.getOffset()).getBytes(HttpUtils.charset);
        } finally {
            HttpUtils.closeQuietly(httpResponse.getInputStream());
        }
    }

    private void serveFileContent(ResponseWriter responseWriter, HostRotator.Host currentSource)
            throws WriteException, IOException, CacheFileWriter.CacheWriteException, CancelledException,
            SizeMismatchException {
        // Example: a cache file of 5000 bytes with the offset at 2000 leaves 3000 bytes ready, so
        // the cache path is taken; at an offset of 5000 or more the network path below is used.
        if (useCache) {
            File cacheFile = cache.getFile(cacheKey);
            long serveableBytes = cacheFile.length();
            CacheEntry cachedEntry = index.get(cacheKey, request.rule.enabled);
            long requestOffset = responseWriter.getOffset();
            long availableNow = serveableBytes - requestOffset;

            if (serveableBytes > responseWriter.getOffset()) {
                if (AppContextProvider.debug) {
                    Lookup.get("");
                    String message = Lookup.get("") + availableNow;
                }
                // Lengths and offsets are narrowed to int here, so values beyond the int range are
                // truncated.
                reportState(true, (int) availableNow, cachedEntry == null ? -1 : cachedEntry.size,
                        (int) serveableBytes, (int) requestOffset);
                downloadAndServe(cachedEntry, cacheFile, responseWriter, currentSource);
                return;
            }
            reportState(false, (int) availableNow, cachedEntry == null ? -1 : cachedEntry.size,
                    (int) serveableBytes, (int) requestOffset);
        } else {
            reportState(false, 0, 0, 0,
                    responseWriter.getOffset());
        }

        streamRemoteContent(responseWriter, currentSource);
    }

    /**
     * Streams the range from the current offset to the rule's maxIndex straight from the host to
     * the client. It mirrors the bytes into the temp file only when that file already reaches the
     * offset, and adds the byte count and elapsed time to the shared counters even when it fails.
     */
    private void streamRemoteContent(ResponseWriter responseWriter, HostRotator.Host currentSource)
            throws WriteException, IOException, CancelledException, SizeMismatchException {
        CacheFileWriter cacheWriter = null;
        // Any background downloader is stopped before the direct network read starts.
        cancelDownloader();
        long connectionStartTime = SystemClock.elapsedRealtime();
        int requestStart = responseWriter.getOffset();
        HttpResponse httpResponse =
                openResponse(currentSource, requestStart, request.rule.maxIndex, Lookup.get(""));
        if (httpResponse == null) {
            return;
        }
        int responseStart = 0;
        int totalSize = 0;
        try {
            String verifyError = HttpUtils.validateResponse(httpResponse, false, true);
            if (verifyError != null) {
                throw new VerifyException(verifyError + Lookup.get("") + url + Lookup.get("") + currentSource);
            }

            CacheEntry cacheEntry = index.get(cacheKey, getSourceType());
            int expectedSize = HttpUtils.getContentLength(httpResponse);
            // A recorded size that differs from the response's content length throws
            // SizeMismatchException, which makes handleRequest give up on all hosts.
            if (cacheEntry != null && cacheEntry.size != expectedSize) {
                if (AppContextProvider.debug) {
                    Log.e(Lookup.get(""), Lookup.get("") + cacheEntry.size + Lookup.get("") + expectedSize + Lookup.get("") + cacheKey);
                }
                throw new SizeMismatchException(Lookup.get("") + cacheEntry.size + Lookup.get("") + expectedSize + Lookup.get("") + url + Lookup.get("") + currentSource + Lookup.get("") + cacheEntry.extra);
            }

            // The header is sent only once per connection; when an earlier attempt already sent
            // it, only the body bytes follow.
            if (!responseWriter.isHeaderSent()) {
                String responseHeaders = HttpUtils.buildRequestHeaders(httpResponse, requestStart);
                throwIfCancelled();
                byte[] headerBytes = responseHeaders.getBytes(HttpUtils.charset);
                responseWriter.writeHeaderOnce(headerBytes, 0, headerBytes.length);
            }
            throwIfCancelled();

            // The streamed bytes are mirrored into the temp file only when it reaches the current offset.
            File tempFile = cache.getTempFile(cacheKey);
            if (!useCache || tempFile == null || tempFile.length() < responseWriter.getOffset()) {
                if (AppContextProvider.debug) {
                    Log.w(Lookup.get(""), Lookup.get("") + tempFile.length() + Lookup.get("") + responseWriter.getOffset()
                    );
                }
            } else {
                // The index entry is created from the response before any bytes are mirrored, so
                // that the file has a recorded size.
                HttpUtils.getOrCreateEntry(httpResponse, index, cacheKey, request.rule.enabled);
                try {
                    cacheWriter = new CacheFileWriter(tempFile, Lookup.get(""));
                    try {
                        // Seeking to the current offset places each mirrored byte at its absolute
                        // position; if the open or the seek fails, mirroring is simply skipped.
                        cacheWriter.seek(responseWriter.getOffset());
                    } catch (CacheFileWriter.CacheWriteException e) {
                        e.printStackTrace();
                        cacheWriter = null;
                    }
                } catch (CacheFileWriter.CacheWriteException e) {
                    e.printStackTrace();
                    cacheWriter = null;
                }

                if (AppContextProvider.debug) {
                    Lookup.get("");
                    String message = Lookup.get("") + tempFile.length() + Lookup.get("") + responseWriter.getOffset();
                }
            }
            // The total size, if indexed, only feeds the progress reports; it stays 0 when there
            // is no entry.
            CacheEntry entry = index.get(cacheKey, getSourceType());
            if (entry != null) {
                totalSize = entry.size;
            }

            InputStream remoteStream = httpResponse.getInputStream();
            byte[] buffer = new byte[8192];
            int bytesRead;
            // A failed write to the client propagates as WriteException, while a failed mirror
            // write only closes the writer and stops mirroring, so the client stream continues.
            while ((bytesRead = remoteStream.read(buffer)) >= 0) {
                throwIfCancelled();
                if (bytesRead > 0) {
                    responseWriter.writeChunk(buffer, 0, bytesRead);
                    // Counts the bytes streamed in this attempt; it is added to bytesRead in the
                    // finally block.
                    responseStart += bytesRead;
                    if (cacheWriter != null) {
                        try {
                            cacheWriter.write(buffer, 0, bytesRead);
                        } catch (Throwable e) {
                            cacheWriter.close();
                            cacheWriter = null;
                            if (AppContextProvider.debug) {
                                Log.e(Lookup.get(""), Lookup.get("") + Log.getStackTraceString(e));
                            }
                        }
                    }
                    notifyProgress(totalSize, responseWriter.getOffset());
                }
                throwIfCancelled();
            }
            if (AppContextProvider.debug) {
                Lookup.get("");
                Lookup.get("");
            }

            // Reached only when the remote stream hits end of input without cancellation or a
            // write error.
            markCompleted();

        } finally {
            HttpUtils.closeQuietly(httpResponse.getInputStream());
            if (cacheWriter != null) {
                cacheWriter.close();
            }

            bytesRead.addAndGet(responseStart);
            elapsedTime.addAndGet(SystemClock.elapsedRealtime() - connectionStartTime);
        }
    }

    /**
     * Parses the request and sets every shared field the later methods read; rule.enabled equal to
     * 1 selects the primary cache and any other value the secondary one.
     */
    private ResponseWriter openStreams() {
        try {
            request = ProxyConfig.parse(socket.getInputStream());
            OutputStream outputStream = socket.getOutputStream();
            CacheBase source;
            if (request.rule.enabled == 1) {
                source = AppContextProvider.primaryCache;
            } else {
                source = AppContextProvider.secondaryCache;
            }

            if (source == null) {
                if (AppContextProvider.debug) {
                    Log.e(Lookup.get(""), Lookup.get(""));
                }
                return null;
            }
            cache = source;
            url = request.rule.targetHost;
            cacheKey = request.rule.altHost;
            this.source = new HostRotator(request.rule.urls);
            headers = request.headers;
            if (AppContextProvider.debug) {
                Lookup.get("");
                String message = Lookup.get("") + request.toString();
            }

            // The writer starts at the rule's minIndex, so its offset is the absolute byte
            // position within the resource rather than a count from zero.
            return new ResponseWriter(outputStream, request.rule.minIndex);
        } catch (IOException e) {
            HttpUtils.closeSocket(socket);
            if (AppContextProvider.debug) {
                Log.e(Lookup.get(""), Log.getStackTraceString(e));
            }
            // The preload flag is passed as null when parsing failed before a cache was chosen.
            onError(cache == null ? null : isPreload(), url, e);
            return null;
        } catch (ProxyConfig.ConfigException e) {
            HttpUtils.closeSocket(socket);
            if (AppContextProvider.debug) {
                Log.e(Lookup.get(""), Log.getStackTraceString(e));
            }
            onError(cache == null ? null : isPreload(), url, e);
            return null;
        }
    }

    private void reportState(boolean hasCache, int cacheReady, int contentLength, int cacheTotal, int seeked) {

    }

    /**
     * Sends the header if it is still missing and makes sure an index entry exists. It starts a
     * background download when the cache file is shorter than the entry, then copies the cache
     * file to the client from the current offset up to the limit, waiting for the downloader
     * whenever the file has no more bytes yet.
     */
    private void downloadAndServe(CacheEntry cacheEntry, File cacheFile, ResponseWriter responseWriter, HostRotator.Host currentSource)
            throws IOException, WriteException, CacheFileWriter.CacheWriteException, CancelledException, SizeMismatchException {

        if (!responseWriter.isHeaderSent()) {
            byte[] buffer = loadBytes(cacheEntry, responseWriter, currentSource);
            throwIfCancelled();

            if (buffer == null) {
                return;
            }
            responseWriter.writeHeaderOnce(buffer, 0, buffer.length);
        }

        CacheFileWriter cacheFileWriter = null;

        TaskFuture<Void> future = null;
        CacheEntry entry = cacheEntry;
        if (entry == null) {
            entry = index.get(cacheKey, request.rule.enabled);
            if (entry == null) {
                if (AppContextProvider.debug) {
                    Log.e(Lookup.get(""), Lookup.get(""));
                }
                // Called only to fetch headers from the host and record the index entry; the
                // returned bytes are dropped because the header has already been sent.
                loadBytes(null, responseWriter, currentSource);
                entry = index.get(cacheKey, request.rule.enabled);
                if (entry == null) {
                    throw new VerifyException(Lookup.get("") + url + Lookup.get("") + currentSource);
                }
            }
        }

        if (cacheFile.length() < entry.size) {
            AbstractCacheTask currentDownloader = downloader;
            // A running downloader is reused; a new one is built only when none exists or the
            // previous one was cancelled or finished.
            if (currentDownloader == null || currentDownloader.isCancelled() || currentDownloader.isCompleted()) {
                VideoDownloadTask task = this.downloader = new VideoDownloadTask.Builder()
                        .setCache(cache)
                        .setIndex(index)
                        .setUrl(url)
                        .setCacheKey(cacheKey)
                        .setSource(new HostRotator(currentSource.address))
                        .setHeaders(headers)
                        .setRequest(request)
                        .setListener(new VideoDownloadTask.CompletionListener() {
                            @Override
                            public void onTaskFinished(VideoDownloadTask downloadTask) {
                                // Merges the downloader's counters into this task's, wakes any
                                // reader waiting on its lock, and clears the report once the
                                // download completed.
                                bytesRead.addAndGet(downloadTask.bytesRead.get());
                                elapsedTime.addAndGet(downloadTask.elapsedTime.get());
                                synchronized (downloadTask.lock) {
                                    downloadTask.lock.notifyAll();
                                }
                                if (downloadTask.isCompleted()) {
                                    callbackHolder.report(isPreload(), null);
                                }
                            }
                        }).build();
                TaskFuture taskFuture = new TaskFuture<>(
                        task, null, 10, 1);
                future = taskFuture;

                PoolConfig.execute(new NamedRunnable(Lookup.get("")) {
                    @Override
                    public void run() {
                        taskFuture.run();
                    }
                });

                if (AppContextProvider.debug) {
                    Log.e(Lookup.get(""),
                            Lookup.get("")
                    );
                }
            }
        }

        byte[] chunk = new byte[8192];
        try {
            cacheFileWriter = new CacheFileWriter(cacheFile, Lookup.get(""));
            cacheFileWriter.seek(responseWriter.getOffset());
            // Example: with maxIndex 3000 and an entry size of 10000 the copy stops at 3000; with
            // maxIndex 0 it runs to the full 10000.
            int limit = request.rule.maxIndex > 0 ? Math.min(entry.size, request.rule.maxIndex) : entry.size;
            while (responseWriter.getOffset() < limit) {
                throwIfCancelled();
                int available = cacheFileWriter.read(chunk);
                // No cached bytes at this position yet, so the state of the downloader decides
                // what happens next.
                if (available <= 0) {
                    // No cached bytes yet: surface the downloader's errors or wait for more data.
                    VideoDownloadTask downloader = this.downloader;
                    if (downloader != null) {
                        SizeMismatchException error = downloader.getMismatchError();
                        if (error != null) {
                            throw error;
                        }

                        CacheFileWriter.CacheWriteException writeError = downloader.getWriteError();
                        if (writeError != null) {
                            throw writeError;
                        }
                    }
                    // With no live downloader more bytes can never arrive, so the attempt fails
                    // and handleRequest tries the next host.
                    if (downloader == null || downloader.isCancelled() || downloader.isCompleted()) {
                        if (AppContextProvider.debug) {
                            Log.e(Lookup.get(""), Lookup.get(""));
                        }
                        throw new VerifyException(Lookup.get("") + url + Lookup.get("") + currentSource);
                    } else {
                        throwIfCancelled();
                        synchronized (downloader.lock) {
                            try {
                                // The wait is bounded to one second, so cancellation is rechecked
                                // even if no notify arrives.
                                downloader.lock.wait(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    responseWriter.writeChunk(chunk, 0, available);
                }
                throwIfCancelled();
            }
            if (AppContextProvider.debug) {
                Lookup.get("");
                String message = Lookup.get("") + responseWriter.getOffset()
                        + Lookup.get("") + limit;
            }
            markCompleted();
        } finally {
            if (cacheFileWriter != null) cacheFileWriter.close();
            // Blocks until the started download finishes, so this method returns only after its
            // downloader is done; errors from it are only printed.
            if (future != null) {
                try {
                    future.get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The field is cleared before cancelling, so readers of the volatile field stop seeing the old
     * downloader before it is cancelled.
     */
    private void cancelDownloader() {
        AbstractCacheTask downloaderReference = downloader;
        downloader = null;
        if (downloaderReference != null) {
            downloaderReference.cancel();
        }
    }

    @Override
    public void cancel() {
        // Stopping this task also stops its background downloader.
        super.cancel();
        cancelDownloader();
    }

    /**
     * cacheConfig has no setter and may stay null; build requires only the cache store and the
     * socket.
     */
    public static final class Builder {
        public CacheBase cacheConfig;
        public CacheIndex cacheStore;
        public Socket socket;
        public Listener listener;

        /**
         * A null cache store is rejected at once instead of failing later in build.
         */
        public Builder setCacheStore(CacheIndex cacheStore) {
            if (cacheStore == null) {
                throw new IllegalArgumentException(Lookup.get(""));
            }
            this.cacheStore = cacheStore;
            return this;
        }

        public Builder setSocket(Socket activeSource) {
            if (activeSource == null) {
                throw new IllegalArgumentException(Lookup.get(""));
            }
            this.socket = activeSource;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public ProxyTask build() {
            if (cacheStore == null || socket == null) {
                throw new IllegalArgumentException();
            }
            return new ProxyTask(this);
        }
    }

    /**
     * Gives other code the controller that this task reports to.
     */
    public static CacheController getCallbackHolder(ProxyTask task) {
        return task.callbackHolder;
    }

    /**
     * onStart follows a successful parse, and onFinish comes after the socket is closed; a failed
     * parse triggers neither.
     */
    public interface Listener {

        void onStart(ProxyTask task);

        void onFinish(ProxyTask task);
    }

    /**
     * Writes the reply to the client socket. The offset is the absolute resource position and
     * starts at the rule's minIndex; only body chunks advance it, and headers do not.
     */
    public static class ResponseWriter {

        private final OutputStream out;
        private int offset;
        private boolean headerSent;

        public ResponseWriter(OutputStream out, int initialOffset) {
            this.out = out;
            this.offset = initialOffset;
        }

        public boolean isHeaderSent() {
            return headerSent;
        }

        /**
         * The offset advances only after the write succeeds, and IO errors are wrapped as
         * WriteException so callers can tell client failures apart from host failures.
         */
        public void writeChunk(byte[] buffer, int offset, int length) throws WriteException {
            try {
                out.write(buffer, offset, length);
                this.offset += length;
            } catch (IOException e) {
                throw new WriteException(e);
            }
        }

        /**
         * The flag is set only after a successful write, so later calls are ignored once a header
         * has gone out.
         */
        public void writeHeaderOnce(byte[] buffer, int offset, int length) throws WriteException {
            if (headerSent) {
                return;
            }
            try {
                out.write(buffer, offset, length);
                headerSent = true;
            } catch (IOException e) {
                throw new WriteException(e);
            }
        }

        public int getOffset() {
            return offset;
        }
    }
}
