// Stand-in for the ad SDK's ad-loading and upload client: the load-callback type its callers implement, and event uploads POSTed as JSON to the upload URL (the SDK's own host is a hidden string, so it is set from outside).
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdRequestInfo;
import com.bytedance.sdk.openadsdk.core.model.AdResponse;
import com.bytedance.sdk.openadsdk.event.ReportResult;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AdListenerHolder<T> {
    public interface AdLoadListener {
        void onError(int code, String message);

        void onSuccess(AdRequestInfo adRequestInfo, AdResponse response);
    }

    public volatile String uploadUrl;

    /** What the ad server answers to the next loads, in order; with none left a load fails with no ad (-3). */
    public final java.util.Queue<AdRequestInfo> served = new java.util.concurrent.ConcurrentLinkedQueue<>();

    public void loadAd(com.bytedance.sdk.openadsdk.AdSlot slot, com.bytedance.sdk.openadsdk.core.model.AdRequestParams params, int slotType, AdLoadListener listener) {
        AdRequestInfo info = served.poll();
        if (info == null) {
            listener.onError(-3, ErrorMessages.getMessage(-3));
            return;
        }
        AdResponse response = new AdResponse();
        response.getAdItems().addAll(info.getAdList());
        listener.onSuccess(info, response);
    }

    /** Events of one slot; requestId and the stats-form flag only shape the payload the caller built. */
    public ReportResult uploadEvents(JSONObject payload, String requestId, boolean statsForm) { return post(payload); }

    public ReportResult uploadBatch(JSONObject payload) { return post(payload); }

    private ReportResult post(JSONObject payload) {
        String url = uploadUrl;
        if (url == null || payload == null) return new ReportResult(false, 0, "no upload url", true);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = c.getResponseCode();
                return new ReportResult(code == 200, code, c.getResponseMessage(), code >= 500);
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return new ReportResult(false, 0, e.getMessage(), true);
        }
    }
}
