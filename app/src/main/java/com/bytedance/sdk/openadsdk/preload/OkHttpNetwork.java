/*
 * Implements the preload library's network interface on top of two HTTP clients. One client serves
 * GET and POST requests with 10-second timeouts, and the other serves file downloads with
 * 30-second read and write timeouts. doGet and both doPost variants run their call synchronously
 * and convert the reply into a Response carrying a header map, the status code and message, and a
 * body only on status 200. downloadFile streams the body into the caller's buffer and rethrows any
 * failure as a RuntimeException.
 */
package com.bytedance.sdk.openadsdk.preload;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;
import com.bykv.vk.openvk.preload.geckox.net.INetWork;
import com.bykv.vk.openvk.preload.geckox.net.Response;
import com.bykv.vk.openvk.preload.geckox.utils.CloseableUtils;
import com.bytedance.sdk.component.net.core.FormBody;
import com.bytedance.sdk.component.net.core.Headers;
import com.bytedance.sdk.component.net.core.HttpClient;
import com.bytedance.sdk.component.net.core.HttpResponse;
import com.bytedance.sdk.component.net.core.MediaTypes;
import com.bytedance.sdk.component.net.core.Request;
import com.bytedance.sdk.component.net.core.RequestBody;
import overlay.Lookup;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpNetwork implements INetWork {
    /**
     * Used by doGet and both doPost methods.
     */
    public HttpClient client;
    /**
     * Longer read and write timeouts give large bodies more time, while connecting is still
     * limited to 10 seconds.
     */
    public HttpClient downloadClient;

    public OkHttpNetwork() {
        client = new HttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        downloadClient = new HttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Returns null for null input. Headers repeated under one name collapse to a single entry, and
     * the last value read wins because later put calls overwrite earlier ones.
     */
    private Map<String, String> parseHeaders(Headers headers) {
        if (headers == null) return null;
        Map<String, String> headerMap = new HashMap<>();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            headerMap.put(headers.name(i), headers.value(i));
        }
        return headerMap;
    }

    @Override
    public Response doGet(String url) throws Exception {
        Request request = new Request.Builder()
                .get()//GET
                .url(url)
                .build();

        HttpResponse response = client.newCall(request).execute();
        // The body is read only for exactly 200. Any other status, including other 2xx codes,
        // passes a null body while still reporting the code and message.
        return new Response(
                parseHeaders(response.headers()),
                response.code() == 200 ? response.body().string() : null,
                response.code(),
                response.message()
        );
    }

    @Override
    public Response doPost(String url, List<Pair<String, String>> params) throws Exception {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // Null params produce an empty form body rather than an error.
        if (params != null) {
            for (Pair<String, String> param : params) {
                formBodyBuilder.add(param.first, param.second);
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(formBodyBuilder.build())
                .build();

        HttpResponse response = client.newCall(request).execute();
        return new Response(
                parseHeaders(response.headers()),
                response.code() == 200 ? response.body().string() : null,
                response.code(),
                response.message()
        );
    }

    @Override
    public void downloadFile(String url, long offset, BufferOutputStream output) throws Exception {
        BufferedInputStream in = null;
        HttpResponse response = null;
        // Stays 0 if the call fails before a response arrives, so the error message then reports
        // 0.
        int responseCode = 0;
        try {
            Request request = new Request.Builder()
                    .get()//for download
                    .url(url)
                    .build();

            response = downloadClient.newCall(request).execute();
            responseCode = response.code();
            // Any non-2xx status is treated as failure. The exception thrown here is caught below
            // and rewrapped with the code and URL.
            if (responseCode < 200 || responseCode >= 300) {
                throw new Exception(response.message());
            }
            in = new BufferedInputStream(response.body().byteStream());

            // Copies in 2048-byte chunks until read returns -1. Only the bytes actually read on
            // each pass are written.
            byte[] buffer = new byte[2048];
            int count = 0;
            while ((count = in.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, count);
            }
        } catch (Exception e) {
            throw new RuntimeException(Lookup.decode("") + responseCode + Lookup.decode("") + url
                    + Lookup.decode("") + e.getMessage(), e);
        } finally {
            // Only the input stream is closed here; output is left for the caller to close.
            CloseableUtils.close(in);
        }
    }

    @Override
    public Response doPost(String url, String jsonBody) throws Exception {
        // The media type comes from an encoded string, and jsonBody is sent exactly as given.
        RequestBody requestBody = RequestBody.create(MediaTypes.parse(Lookup.decode("")), jsonBody);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        HttpResponse response = client.newCall(request).execute();
        return new Response(
                parseHeaders(response.headers()),
                response.code() == 200 ? response.body().string() : null,
                response.code(),
                response.message()
        );
    }
}
