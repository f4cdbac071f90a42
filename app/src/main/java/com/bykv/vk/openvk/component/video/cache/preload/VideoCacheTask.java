/*
 * Downloads a video, or its leading part, into a temp file, resuming from that file's current
 * length, and reports success, cancel or error to every registered callback. startCaching reports
 * an already complete cache at once; otherwise it starts downloadVideo on the first call only. The
 * asynchronous response handler writes the body in 8192-byte chunks and renames the temp file to
 * the cache file after a full download of the expected length. Every exit of the handler, and
 * every network failure, asks VideoCacheManager to drop this task.
 */
package com.bykv.vk.openvk.component.video.cache.preload;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.VideoEnvironment;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.preload.PreloadListener;
import com.bykv.vk.openvk.component.video.util.CacheFileUtils;
import com.bytedance.sdk.component.net.core.FilePaths;
import com.bytedance.sdk.component.net.core.Call;
import com.bytedance.sdk.component.net.core.Callback;
import com.bytedance.sdk.component.net.core.HttpClient;
import com.bytedance.sdk.component.net.core.HttpResponse;
import com.bytedance.sdk.component.net.core.Request;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoCacheTask {
    private Context context;

    private VideoPlayInfo source;
    /**
     * Set from another thread by VideoCacheManager.cancelCaching; volatile so the read loop sees
     * the change between reads.
     */
    private volatile boolean cancelled = false;

    private File tempFile = null;
    private File cacheFile = null;

    private final List<PreloadListener.PreloadCallback> listeners = new ArrayList<>();
    /**
     * Set once a download starts and never cleared in this class, so later startCaching calls only
     * add listeners.
     */
    private volatile boolean loading = false;


    public VideoCacheTask(Context context, VideoPlayInfo item) {
        this.context = context;
        source = item;
        // The temp file's length is the resume offset for the next request.
        tempFile = CacheFileUtils.getTempFile(source.getVideoUrl(), source.getCacheKey());
        cacheFile = CacheFileUtils.getCacheFile(source.getVideoUrl(), source.getCacheKey());
    }

    private void downloadVideo() {
        HttpClient.Builder builder;
        // Starts from the shared client's settings when one exists; the per-source timeouts, in
        // milliseconds, then override them.
        if (VideoEnvironment.getHttpClient() != null) {
            builder = VideoEnvironment.getHttpClient().newBuilder();
        } else {
            builder = new HttpClient.Builder(o5.b_2.a(""));
        }
        builder.connectTimeout(source.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(source.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(source.getWriteTimeout(), TimeUnit.MILLISECONDS);

        HttpClient client = builder.build();

        Request.Builder reBuilder = new Request.Builder();
        // Bytes already downloaded; the request starts after them and writing resumes at this
        // offset.
        final long existingLength = tempFile.length();
        int bufferSize = source.getBufferSize();
        boolean isNormalState = source.isNormalState();
        int extraSize = source.getExtraInt();

        //判断是否全量预加载，设置range
        if (extraSize > 0) {
            // A positive extra size at or above the total size forces a full download; a smaller
            // one becomes the request's end value, e.g. extra 500000 with size 2000000 gives
            // bufferSize 500000.
            if (extraSize >= source.getSize()) {
                isNormalState = true;
            } else {
                bufferSize = extraSize;
            }
        }
        // Full mode sends a header holding only the start offset, leaving the end open; partial
        // mode also adds bufferSize, e.g. a header built from 1000 and 300000.
        if (isNormalState) {
            reBuilder.addHeader(o5.b_2.a(""), o5.b_2.a("") + existingLength + o5.b_2.a(""))
                    .url(source.getUrl())
                    .get().build();
        } else {
            reBuilder.addHeader(o5.b_2.a(""), o5.b_2.a("") + existingLength + o5.b_2.a("") + bufferSize)
                    .url(source.getUrl())
                    .get().build();
        }

        // Only full downloads may be renamed into the cache file.
        final boolean fullPreload = isNormalState;
        client.newCall(reBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 601 marks a network failure; removing the task lets a later startCaching
                // create a fresh one.
                notifyListenersError(source, 601, e.getMessage());
                VideoCacheManager.cancelCaching(source);
            }

            @Override
            public void onResponse(Call call, HttpResponse response) throws IOException {
                FilePaths body = null;
                InputStream inStream = null;
                RandomAccessFile outputStream = null;
                boolean responseSuccessful = false;
                long contentLength = 0;
                // File position for the next flush, advanced by each written chunk.
                long writeOffset = existingLength;
                int chunkSize;
                try {
                    if (response == null) {
                        notifyListenersError(source, 601, o5.b_2.a(""));
                        return;
                    }
                    responseSuccessful = response.isSuccessful();
                    if (responseSuccessful) {
                        body = response.body();
                    } else {
                        notifyListenersError(source, response.code(), response.message());
                        return;
                    }

                    body = response.body();
                    if (responseSuccessful && body != null) {
                        // Expected final file size: bytes already on disk plus this response's
                        // body length.
                        contentLength = existingLength + body.contentLength();
                        inStream = body.byteStream();
                    }

                    if (inStream == null) {
                        notifyListenersError(source, response.code(), response.message());
                        return;
                    }

                    outputStream = new RandomAccessFile(tempFile, o5.b_2.a(""));
                    chunkSize = 8192;
                    byte[] buffer = new byte[chunkSize];
                    int bytesRead;
                    long fileSize = 0;
                    int nowLen = 0;
                    // Each read fills the buffer from nowLen, so short reads accumulate until a
                    // flush; a cancel seen after a read reports onPreloadCancel and stops.
                    while ((bytesRead = inStream.read(buffer, nowLen, chunkSize - nowLen)) != -1) {
                        if (cancelled) {
                            notifyListenersReady(source, response.code());
                            return;
                        }
                        nowLen += bytesRead;
                        fileSize += bytesRead;
                        // flush the buffer when it is full or the expected content has been read
                        if (fileSize % chunkSize == 0 || fileSize == contentLength - existingLength) {
                            // The long offset is narrowed to int before it is passed along.
                            CacheFileUtils.writeToFile(outputStream, buffer, Long.valueOf(writeOffset).intValue(), nowLen, source.getCacheKey());
                            writeOffset += nowLen;
                            nowLen = 0;
                        }
                    }

                    if (fullPreload) {
                        // A partial download, or one whose length differs, stays in the temp file
                        // so the next request can resume from it.
                        if (contentLength == tempFile.length()) {
                            renameTempFile();
                        }
                    }

                    // Success is reported for partial downloads too, once the stream ends.
                    notifyListenersStatus(source, response.code());
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any read or write error deletes both files, so the next attempt starts again
                    // from offset 0.
                    deleteCacheFiles();
                    notifyListenersError(source, response != null ? response.code() : 601, e.getMessage());
                } finally {
                    closeStream(outputStream);
                    closeStream(inStream);
                    closeStream(body);
                    closeStream(response);
                    VideoLogger.info(o5.b_2.a(""), o5.b_2.a(""), source.getUrl(), o5.b_2.a(""), source.getBufferSize());
                    // Runs on every path, including the early returns, so the task always leaves
                    // the manager's map.
                    VideoCacheManager.cancelCaching(source);
                }
            }
        });
    }

    private void deleteCacheFiles() {
        try {
            cacheFile.delete();
            tempFile.delete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void renameTempFile() {
        try {
            // A failed rename is only logged, and the data stays in the temp file.
            boolean renamed = tempFile.renameTo(cacheFile);
            if (!renamed) {
                throw new IOException(o5.b_2.a("") + tempFile + o5.b_2.a("") + cacheFile + o5.b_2.a(""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            VideoLogger.info(o5.b_2.a(""), e.getMessage());
        }
    }

    /**
     * An existing cache file always counts. In partial mode, a temp file of at least bufferSize
     * bytes also counts, or one reaching a positive extra size; full mode needs the cache file.
     */
    private boolean isCacheComplete() {
        if (cacheFile.exists()) {
            return true;
        } else if (!source.isNormalState()) {
            if (tempFile.length() >= source.getBufferSize()) {
                return true;
            } else return source.getExtraInt() > 0
                    && tempFile.length() >= source.getExtraInt();
        } else {
            return false;
        }
    }

    /**
     * Close errors are ignored so that one failing close does not stop the others in the handler's
     * finally block.
     */
    private void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public void startCaching(PreloadListener.PreloadCallback callback) {
        // The callback joins the running download and gets that download's notification; no new
        // request is made.
        if (loading) {
            synchronized (PreloadListener.PreloadCallback.class) {
                listeners.add(callback);
            }
            return;
        }
        listeners.add(callback);
        // Already cached: the wait time is set to 1, success is reported at once with code 200,
        // and the task leaves the manager.
        if (isCacheComplete()) {
            VideoLogger.info(o5.b_2.a(""), o5.b_2.a(""));
            source.setWaitTime(1);
            notifyListenersStatus(source, 200);
            VideoCacheManager.cancelCaching(source);
            return;
        }
        // Set before the request so any later startCaching on this task only queues its callback.
        loading = true;
        source.setWaitTime(0);
        downloadVideo();
    }

    public VideoPlayInfo getSource() {
        return source;
    }


    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Reports cancellation by calling onPreloadCancel on each non-null listener.
     */
    private void notifyListenersReady(VideoPlayInfo source, int code) {
        synchronized (PreloadListener.PreloadCallback.class) {
            for (PreloadListener.PreloadCallback listener : listeners) {
                if (listener != null) {
                    listener.onPreloadCancel(source, code);
                }
            }
        }
    }

    private void notifyListenersStatus(VideoPlayInfo source, int code) {
        synchronized (PreloadListener.PreloadCallback.class) {
            for (PreloadListener.PreloadCallback listener : listeners) {
                if (listener != null) {
                    listener.onPreloadSuccess(source, code);
                }
            }
        }
    }

    private void notifyListenersError(VideoPlayInfo source, int code, String msg) {
        synchronized (PreloadListener.PreloadCallback.class) {
            for (PreloadListener.PreloadCallback listener : listeners) {
                if (listener != null) {
                    listener.onPreloadError(source, code, msg);
                }
            }
        }
    }
}
