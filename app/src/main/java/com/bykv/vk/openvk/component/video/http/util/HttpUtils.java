/*
 * Supports a caching proxy that serves HTTP responses either from the network or from stored cache
 * entries. The helpers close sockets and files without throwing, turn header lists and maps into
 * CRLF-terminated text, and build the header blocks sent back for upstream responses and for
 * cached entries. They also check an upstream response before use and create a cache index entry
 * the first time a resource is seen. getContentLength is shared by buildRequestHeaders,
 * getOrCreateEntry and validateResponse, and removeUnsupportedHeaders filters headers before
 * buildRequestHeaders writes them. runOnMainThread and runTask move work onto or off the main
 * thread through one shared main-looper Handler and the thread pool.
 */
package com.bykv.vk.openvk.component.video.http.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bykv.vk.openvk.component.video.proxy.AppContextProvider;
import com.bykv.vk.openvk.component.video.proxy.ProxyConfig;
import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.db.CacheIndex;
import com.bykv.vk.openvk.component.video.cache.proxy.net.ConnectionRequest;
import com.bykv.vk.openvk.component.video.cache.proxy.net.HttpResponse;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.threadpool.PoolConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import overlay.StringDecoder;

import org.json.JSONObject;

public final class HttpUtils {
    /**
     * Bound to the main looper when the class loads; runOnMainThread posts to it from every other
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Charset.forName throws for an illegal or unsupported name, so a bad decoded name would fail
     * class initialization rather than a single call.
     */
    public static final Charset charset = Charset.forName(StringDecoder.decode(""));

    /**
     * Null is ignored, and any Throwable from close, errors included, is swallowed so cleanup
     * paths never throw.
     */
    public final static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }catch (Throwable ignored) {
            }
        }
    }

    /**
     * Maps null, empty or unparsable text to 0, for example "42" gives 42 and "4x" gives 0.
     */
    public final static int toInt(String num) {
        return parseIntOrDefault(num, 0);
    }

    /**
     * True only for a non-null value that starts with the first decoded prefix or equals one of
     * two decoded constants; validateResponse rejects the response's type header when this is
     * false.
     */
    public final static boolean isSpecialValue(String value) {
        return value != null && (value.startsWith(StringDecoder.decode("")) || StringDecoder.decode("").equals(value)
                || StringDecoder.decode("").equals(value));
    }

    public final static void closeServerSocket(ServerSocket serverSocket) {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            }catch (Throwable ignored) {
            }

        }
    }

    /**
     * Branch order matters: with start 0 and end 99 the first branch joins both numbers around a
     * separator; with start 10 and end 0 only the start plus trailing text is returned; with start
     * -1 and end 500 only the end follows a leading constant; with start 0 and end 0 no branch
     * matches and null is returned.
     */
    public final static String formatRange(int start, int end) {
        if (start >= 0 && end > 0) {
            return start + StringDecoder.decode("") + end;
        }else if (start > 0) {
            return start + StringDecoder.decode("");
        }else if (start < 0 && end > 0) {
            return StringDecoder.decode("") + end;
        }
        return null;
    }

    public final static void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            }catch (Throwable ignored) {
            }
        }
    }

    /**
     * The descriptor is synced before closing, so bytes written through this file are flushed to
     * storage when it is released.
     */
    public final static void closeRandomAccessFile(RandomAccessFile randomAccessFile) {
        if (randomAccessFile != null) {
            try {
                randomAccessFile.getFD().sync();
                randomAccessFile.close();
            }catch (Throwable ignored) {
            }
        }
    }

    /**
     * Compares the calling thread with the thread that owns the main looper.
     */
    public final static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * True for a non-null string that starts with either of two decoded prefixes; filterRangeUnits
     * keeps only strings that pass.
     */
    public static boolean isRangeUnit(String str) {
        return str != null && (str.startsWith(StringDecoder.decode("")) || str.startsWith(StringDecoder.decode("")));
    }

    /**
     * Each non-null header becomes name, separator, value and CRLF, and null entries are skipped;
     * a null or empty list yields "" rather than null, so callers can concatenate the result
     * directly.
     */
    public final static String headersToString(List<ProxyConfig.Header> headers) {
        if (headers == null || headers.size() == 0) {
            return "";
        }
        StringBuilder header = new StringBuilder();
        for (int i = 0, size = headers.size(); i < size; i++) {
            ProxyConfig.Header h = headers.get(i);
            if (h != null) {
                header.append(h.name).append(StringDecoder.decode(""))
                        .append(h.value).append("\r\n");
            }
        }

        return header.toString();
    }

    /**
     * TextUtils.isEmpty covers both null and "", and a value outside the int range also throws
     * NumberFormatException, so it gets the default as well.
     */
    public final static int parseIntOrDefault(String num, int defaultValue) {
        if (TextUtils.isEmpty(num)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(num);
        }catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Returns null for a null or unsuccessful response; otherwise the first line joins the
     * upper-cased getContentType value, the status code and the status message.
     */
    public final static String buildRequestHeaders(HttpResponse response, int start) {
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        StringBuilder header = new StringBuilder();
        header.append(response.getContentType().toUpperCase()).append(' ').append(response.getStatusCode()).append(' ')
                .append(response.getStatusMessage()).append("\r\n");

        if (AppContextProvider.DEBUG) {
            final String tag = StringDecoder.decode("");
            final String msg = response.getContentType().toUpperCase() + " " + response.getStatusCode() + " " + response.getStatusMessage();
        }

        // removeUnsupportedHeaders removes the matched headers from the list getHeaderList
        // returns, so the response's header list is changed as a side effect.
        final List<ProxyConfig.Header> headers = removeUnsupportedHeaders(response.getHeaderList());
        boolean enableRange = true;
        if (headers != null) {
            for (int i = 0, size = headers.size(); i < size; i++) {
                ProxyConfig.Header h = headers.get(i);
                if (h != null) {
                    String key = h.name;
                    String value = h.value;
                    header.append(key).append(StringDecoder.decode("")).append(value).append("\r\n");
                    // && binds tighter than ||, so any header with the first decoded name disables
                    // the range line, while the second name disables it only together with the
                    // third decoded value.
                    if (StringDecoder.decode("").equalsIgnoreCase(key)
                            || StringDecoder.decode("").equalsIgnoreCase(key) && StringDecoder.decode("").equalsIgnoreCase(value)) {
                        enableRange = false;
                    }
                }
            }
        }
        // Add a range header only when the response headers did not already disable it
        if (enableRange) {
            // With start -5 and a length of 1000, Math.max makes the line read 0, 999 and 1000;
            // when the length is unknown (-1) or 0, no range line is written.
            final int cl = getContentLength(response);
            if (cl > 0) {
                header.append(StringDecoder.decode("")).append(Math.max(start, 0))
                        .append(StringDecoder.decode("")).append(cl - 1).append(StringDecoder.decode("")).append(cl)
                        .append("\r\n");
            }
        }
        // The closing header line ends with CRLF, and the extra CRLF forms the blank line that
        // terminates the header block.
        header.append(StringDecoder.decode("")).append("\r\n").append("\r\n");
        String result = header.toString();
        if (AppContextProvider.DEBUG) {
            final String tag = StringDecoder.decode("");
            final String msg = result;
        }
        return result;
    }

    /**
     * Header order follows the map's iteration order; a null or empty map yields "".
     */
    public final static String mapToHeaderString(Map<String, String> headers) {
        if (headers == null || headers.size() == 0) {
            return "";
        }
        StringBuilder header = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = headers.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            header.append(entry.getKey()).append(StringDecoder.decode("")).append(entry.getValue()).append("\r\n");
        }

        return header.toString();
    }

    /**
     * Prefixes formatRange's result with a decoded constant, passing null through whenever
     * formatRange rejects the values.
     */
    public final static String formatRangeWithPrefix(int start, int end) {
        String range = formatRange(start, end);
        return range == null ? null : StringDecoder.decode("") + range;
    }

    /**
     * Returns null when there are no arguments or nothing matches, never an empty list; null
     * elements are dropped because isRangeUnit rejects null.
     */
    public final static List<String> filterRangeUnits(String ... types) {
        if (types == null || types.length == 0) {
            return null;
        }
        List<String> result = new ArrayList<>(types.length);
        for (String type : types) {
            if (isRangeUnit(type)) {
                result.add(type);
            }
        }

        return result.isEmpty() ? null : result;
    }

    /**
     * Builds the header block for serving a cached entry: start <= 0 selects the full-response
     * status line and length, and a positive start selects the partial form; entry must be
     * non-null, since entry.value is read unconditionally.
     */
    public final static String buildResponseHeaders(CacheEntry entry, int start) {
        StringBuilder builder = new StringBuilder();
        if (start <= 0) {
            builder.append(StringDecoder.decode("")).append("\r\n");
        }else {
            builder.append(StringDecoder.decode("")).append("\r\n");
        }
        builder.append(StringDecoder.decode("")).append("\r\n");
        builder.append(StringDecoder.decode("")).append(entry.value).append("\r\n");
        if (start <= 0) {
            builder.append(StringDecoder.decode("")).append(entry.size).append("\r\n");
        }else {
            // For start 100 and size 1000, the range line reads 100, 999 and 1000, and the length
            // line below gives 900.
            builder.append(StringDecoder.decode("")).append(start)
                    .append(StringDecoder.decode("")).append(entry.size - 1).append(StringDecoder.decode("")).append(entry.size)
                    .append("\r\n");
            builder.append(StringDecoder.decode("")).append(entry.size - start).append("\r\n");
        }
        builder.append(StringDecoder.decode("")).append("\r\n").append("\r\n");
        String result = builder.toString();
        if (AppContextProvider.DEBUG) {
            final String tag = StringDecoder.decode("");
            final String msg = result;
        }
        return result;
    }

    /**
     * From API 17 on, availableProcessors is used and the result is never below 1.
     */
    public final static int getCpuCount() {
        if (Build.VERSION.SDK_INT >= 17) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 1);
        }

        // Older platforms: count matching entries in the directory listing
        int result = 1;
        // Counts the entries in a decoded directory whose names match a decoded pattern; a missing
        // directory, a null listing or any exception leaves the count at 1.
        try {
            File dir = new File(StringDecoder.decode(""));
            File[] files = null;
            if (dir.exists() && (files = dir.listFiles(new FilenameFilter() {
                private Pattern pattern = Pattern.compile(StringDecoder.decode(""));
                @Override
                public boolean accept(File dir, String filename) {
                    return pattern.matcher(filename).matches();
                }
            })) != null) {
                result = Math.max(files.length, 1);
            }
        }catch (Throwable ignored) {
        }

        return result;
    }

    /**
     * On the main thread the runnable finishes before this returns; from any other thread it is
     * queued on mainHandler and this returns immediately.
     */
    public final static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        }else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The mirror of runOnMainThread: the main thread hands the work to the pool, while any other
     * caller runs it synchronously and blocks until it finishes.
     */
    public final static void runTask(NamedRunnable runnable) {
        if (runnable == null) {
            return;
        }

        // Keep blocking work off the main thread
        if (HttpUtils.isMainThread()) {
            PoolConfig.execute(runnable);
            if (AppContextProvider.DEBUG) {
                final String tag = StringDecoder.decode("");
                final String msg = StringDecoder.decode("");
                Log.e(tag, msg);
            }
        }else {
            runnable.run();
            if (AppContextProvider.DEBUG) {
                final String tag = StringDecoder.decode("");
                final String msg = StringDecoder.decode("");
                Log.e(tag, msg);
            }
        }
    }

    /**
     * Returns null for null or empty input; otherwise it collects headers whose name equals one of
     * four decoded names and returns the same list instance with those removed.
     */
    public static List<ProxyConfig.Header> removeUnsupportedHeaders(List<ProxyConfig.Header> headers) {
        if (headers == null || headers.size() == 0) {
            return null;
        }
        if (AppContextProvider.DEBUG) {
            for (int i =0, size = headers.size(); i < size; i++) {
                ProxyConfig.Header h = headers.get(i);
                if (h != null) {
                    final String tag = StringDecoder.decode("");
                    final String msg = h.name + StringDecoder.decode("") + h.name;
                }
            }
        }
        List<ProxyConfig.Header> list = new ArrayList<>();
        for (ProxyConfig.Header h : headers) {
            if (StringDecoder.decode("").equals(h.name) || StringDecoder.decode("").equals(h.name)
                    || StringDecoder.decode("").equals(h.name) || StringDecoder.decode("").equals(h.name)) {
                list.add(h);
            }
        }
        // Removal is done in place, so the caller's list must be modifiable; an unmodifiable list
        // would throw UnsupportedOperationException here.
        headers.removeAll(list);

        if (AppContextProvider.DEBUG) {
            for (int i =0, size = headers.size(); i < size; i++) {
                ProxyConfig.Header h = headers.get(i);
                if (h != null) {
                    final String tag = StringDecoder.decode("");
                    final String msg = h.name + StringDecoder.decode("") + h.value;
                }
            }
        }
        return headers;
    }


    /**
     * Wraps each entry as a Header in map iteration order; a null or empty map, or any exception
     * (printed to the log), yields null.
     */
    public static List<ProxyConfig.Header> mapToHeaderList(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return null;
        }
        try {
            Set<Map.Entry<String, String>> entries = headers.entrySet();
            List<ProxyConfig.Header> headerList = new ArrayList<>();
            for (Map.Entry<String, String> entry : entries) {
                headerList.add(new ProxyConfig.Header(entry.getKey(), entry.getValue()));
            }
            return headerList;
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * A hit in the index for sourceId and start is returned as is. On a miss, an entry is created
     * and stored only when the content length is positive and the decoded type header is
     * non-empty; otherwise null is returned. response must be non-null on a miss, because
     * getHeaderValue is called on it directly.
     */
    public final static CacheEntry getOrCreateEntry(HttpResponse response, CacheIndex index, String sourceId, final int start){
        CacheEntry entry = index.get(sourceId, start);
        if (entry == null) {
            final int cl = getContentLength(response);
            final String ct = response.getHeaderValue(StringDecoder.decode(""), null);
            if (cl > 0 && !TextUtils.isEmpty(ct)) {
                // Without a request, the URL and request header text stay empty strings in the
                // stored record.
                final ConnectionRequest request = response.getRequest();
                String originUrl = "";
                String headers = "";
                if (request != null) {
                    originUrl = request.url;
                    headers = mapToHeaderString(request.headers);
                }
                final String respHeaders = headersToString(response.getHeaderList());
                String additional = "";
                // The extra data stores the request URL, the request header text and the response
                // header text under three decoded keys; if building the JSON fails, additional
                // stays "".
                try {
                    JSONObject object = new JSONObject();
                    object.put(StringDecoder.decode(""), originUrl);
                    object.put(StringDecoder.decode(""), headers);
                    object.put(StringDecoder.decode(""), respHeaders);
                    additional = object.toString();
                }catch (Throwable ignored) {
                }
                entry = new CacheEntry(sourceId, ct, cl, start, additional);
                index.put(entry);
            }
        }
        return entry;
    }

    /**
     * A 200 reply reads the length header directly, and a 206 reply takes the total after the last
     * separator of another header; any other status, a missing header or unparsable text yields
     * -1.
     */
    public final static int getContentLength(HttpResponse response) {
        if (response == null) {
            return -1;
        }

        if (response.getStatusCode() == 200) {
            return parseIntOrDefault(response.getHeaderValue(StringDecoder.decode(""), null), -1);
        }else if (response.getStatusCode() == 206) {
            // Partial content: the total length follows the last separator
            String cr = response.getHeaderValue(StringDecoder.decode(""), null);
            if (!TextUtils.isEmpty(cr)) {
                int index = cr.lastIndexOf(StringDecoder.decode(""));
                // Requiring the index to be below length - 1 ensures at least one character
                // follows the separator; a value ending in the separator falls through to -1.
                if (index >= 0 && index < cr.length() - 1) {
                    return parseIntOrDefault(cr.substring(index + 1), -1);
                }
            }
        }

        return -1;
    }

    /**
     * Returns null when every check passes, otherwise a message naming the first failure. The
     * checks run in order: null response, unsuccessful status, type header, content length, the
     * optional range header check and the optional body check.
     */
    public final static String validateResponse(HttpResponse response, boolean needCheckRange, boolean needCheckBody) {
        if (response == null) {
            if (AppContextProvider.DEBUG) {
                final String tag = StringDecoder.decode("");
                final String msg = StringDecoder.decode("");
                Log.e(tag, msg);
            }
            return StringDecoder.decode("");
        }
        if (!response.isSuccessful()) {
            if (AppContextProvider.DEBUG) {
                final String tag = StringDecoder.decode("");
                final String msg = StringDecoder.decode("") + response.getStatusCode();
                Log.e(tag, msg);
            }
            return StringDecoder.decode("") + response.getStatusCode();
        }
        final String contentType = response.getHeaderValue(StringDecoder.decode(""), null);
        if (!HttpUtils.isSpecialValue(contentType)) {
            if (AppContextProvider.DEBUG) {
                final String tag = StringDecoder.decode("");
                final String msg = StringDecoder.decode("") + contentType;
                Log.e(tag, msg);
            }
            return StringDecoder.decode("") + contentType;
        }
        final int contentLength = getContentLength(response);
        // Both 0 and the -1 that getContentLength returns when the length is unknown count as
        // failures.
        if (contentLength <= 0) {
            if (AppContextProvider.DEBUG) {
                final String tag = StringDecoder.decode("");
                final String msg = StringDecoder.decode("") + contentLength;
                Log.e(tag, msg);
            }
            return StringDecoder.decode("") + contentLength;
        }
        // Only when requested, the range header must exist and contain a decoded marker; a missing
        // header puts "null" into the message.
        if (needCheckRange) {
            final String range = response.getHeaderValue(StringDecoder.decode(""), null);
            if (range == null || !range.contains(StringDecoder.decode(""))) {
                if (AppContextProvider.DEBUG) {
                    final String tag = StringDecoder.decode("");
                    final String msg = StringDecoder.decode("") + range;
                    Log.e(tag, msg);
                }
                return StringDecoder.decode("") + range;
            }
        }
        // Only when needCheckBody is set, a response without an input stream fails even if all
        // header checks passed.
        if (needCheckBody && response.getInputStream() == null) {
            if (AppContextProvider.DEBUG) {
                final String tag = StringDecoder.decode("");
                final String msg = StringDecoder.decode("");
                Log.e(tag, msg);
            }
            return StringDecoder.decode("");
        }

        return null;
    }
}
