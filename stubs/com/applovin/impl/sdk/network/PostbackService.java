// Stand-in for the ad SDK's postback service: sends postback requests over HTTP on the task manager and keeps what it sent.
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.SdkContext;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PostbackService {
    private final SdkContext sdk;
    private final List<String> dispatched = Collections.synchronizedList(new ArrayList<>());

    public PostbackService(SdkContext sdk) { this.sdk = sdk; }

    public void dispatch(final PostbackRequest request, boolean fromBackground) {
        if (request == null || request.getUrl() == null) return;
        dispatched.add(request.getUrl());
        sdk.getTaskManager().submit(() -> send(request), com.applovin.impl.sdk.task.TaskManager.QueueType.POSTBACKS);
    }

    /** Sends the request; returns the HTTP status, or -1 when it failed to connect. */
    public int send(PostbackRequest request) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            c.setRequestMethod(request.getMethod());
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            if (request.getBody() != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) { out.write(request.getBody().toString().getBytes("UTF-8")); }
            }
            return c.getResponseCode();
        } catch (Throwable th) {
            sdk.getLogger().error("PostbackService", "Failed to dispatch postback to " + request.getUrl(), th);
            return -1;
        } finally {
            if (c != null) c.disconnect();
        }
    }

    public List<String> getDispatchedUrls() { return new ArrayList<>(dispatched); }

    /** Sends a short-named postback request and tells the listener how it went. */
    public void a(final l_2 request, final com.applovin.sdk.AppLovinPostbackListener listener) {
        PostbackRequest.Builder b = PostbackRequest.builder().setUrl(request.getUrl()).setMethod(request.getMethod());
        if (request.getPostBody() != null) b.setBody(request.getPostBody());
        int code = send(b.build());
        if (listener == null) return;
        if (code >= 200 && code < 300) listener.onPostbackSuccess(request.getUrl());
        else listener.onPostbackFailure(request.getUrl(), code);
    }

    /** Sends a mediation postback (its post data as a JSON body) in the background. */
    public void a(j_2 request) {
        PostbackRequest.Builder b = PostbackRequest.builder().setUrl(request.getUrl()).setMethod(request.getMethod()).setEncodingEnabled(request.isEncodingEnabled());
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) b.setHeader(h.getKey(), h.getValue());
        if (!request.getPostData().isEmpty()) b.setBody(new org.json.JSONObject(request.getPostData()));
        dispatch(b.build(), true);
    }
}
