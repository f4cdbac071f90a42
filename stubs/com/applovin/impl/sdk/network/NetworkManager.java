// Stand-in for the ad SDK's HTTP client (descriptive name; network.b_2 is its short name): sends a request with HttpURLConnection on the calling thread and hands the parsed answer to a callback.
package com.applovin.impl.sdk.network;

import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class NetworkManager {
    public interface Callback<T> {
        void onSuccess(T response, int statusCode);
        void onFailure(int errorCode, String errorMessage, T response);
    }

    /** Per-request bookkeeping: when it was sent, how long it took, how many bytes came back. */
    public static class CallbackWrapper {
        public long startedAtMillis, durationMillis, responseSize;
        public long a() { return durationMillis; }
        public long b() { return responseSize; }
    }

    @SuppressWarnings("unchecked")
    public <T> void submit(HttpRequest<T> request, CallbackWrapper stats, Callback<T> callback) {
        CallbackWrapper w = stats != null ? stats : new CallbackWrapper();
        w.startedAtMillis = System.currentTimeMillis();
        HttpURLConnection c = null;
        int code;
        String body = "";
        T parsed = null;
        Throwable failure = null;
        try {
            Uri.Builder u = Uri.parse(request.getUrl()).buildUpon();
            if (request.getParameters() != null) {
                for (Map.Entry<String, String> e : request.getParameters().entrySet()) u.appendQueryParameter(e.getKey(), e.getValue());
            }
            c = (HttpURLConnection) new URL(u.build().toString()).openConnection();
            c.setConnectTimeout(request.getTimeoutMillis());
            c.setReadTimeout(request.getTimeoutMillis());
            String method = request.getMethod();
            if (method == null || method.isEmpty()) method = request.getPostBody() != null ? "POST" : "GET";
            c.setRequestMethod(method);
            if (request.getHeaders() != null) for (Map.Entry<String, String> e : request.getHeaders().entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
            if (request.getPostBody() != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = c.getOutputStream()) { os.write(request.getPostBody().toString().getBytes(StandardCharsets.UTF_8)); }
            }
            code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            if (in != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
                in.close();
                body = bos.toString("UTF-8");
            }
            T empty = request.getEmptyResponse();
            if (empty instanceof JSONObject) parsed = (T) (body.isEmpty() ? new JSONObject() : new JSONObject(body));
            else if (empty instanceof String || empty == null) parsed = (T) body;
            else parsed = empty;
        } catch (Throwable th) {
            code = -1009;
            failure = th;
        } finally {
            if (c != null) c.disconnect();
        }
        w.responseSize = body.length();
        w.durationMillis = System.currentTimeMillis() - w.startedAtMillis;
        if (failure != null) callback.onFailure(code, String.valueOf(failure), request.getEmptyResponse());
        else if (code >= 200 && code < 300) callback.onSuccess(parsed, code);
        else callback.onFailure(code, body, request.getEmptyResponse());
    }
}
