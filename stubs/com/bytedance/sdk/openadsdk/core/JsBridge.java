/* Stand-in for the SDK's ad-page bridge host: keeps the page, preload callback, play-state listener and video progress its calls set, and answers its calls. */
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.audio.AudioCallback;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge implements com.bytedance.sdk.component.adexpress.webview.CrashConfig {
    private android.content.Context context;
    private com.bytedance.sdk.component.widget.SSWebView webView;
    private com.bytedance.sdk.openadsdk.core.widget.webview.PreloadCallback callback;

    public JsBridge(android.content.Context context) { this.context = context; this.adModel = null; }

    public JsBridge setWebView(com.bytedance.sdk.component.widget.SSWebView webView) { this.webView = webView; return this; }

    public com.bytedance.sdk.component.widget.SSWebView getWebView() { return webView; }

    public JsBridge setCallback(com.bytedance.sdk.openadsdk.core.widget.webview.PreloadCallback callback) { this.callback = callback; return this; }

    public void init(com.bytedance.sdk.component.widget.SSWebView webView) { this.webView = webView; }

    /** Whether a page is attached for the bridge to answer. */
    public boolean canHandle() { return webView != null; }

    /** The page reports its preload is done: the callback hands the view back. */
    public void onPreloadFinished() { if (callback != null) callback.release(); }

    public static class CallRequest {
        public String method;
        public String action;
        public JSONObject params;
    }

    private final AdModel adModel;
    public int videoProgress = -1;

    public JsBridge(AdModel adModel) { this.adModel = adModel; }

    public AdModel getAdModel() { return adModel; }

    private com.bytedance.sdk.openadsdk.audio.PlayStateListener playStateListener;

    /** The rewarded express page reports its play state to this listener. */
    public void setPlayStateListener(com.bytedance.sdk.openadsdk.audio.PlayStateListener listener) { playStateListener = listener; }

    public com.bytedance.sdk.openadsdk.audio.PlayStateListener getPlayStateListener() { return playStateListener; }

    public void applyConfig(JSONObject config) { }

    public void updateSettings(JSONObject settings) { }

    public void onNotify() { }

    public void closePlayable() { }

    public void setVideoProgress(int progress) { videoProgress = progress; }

    /** Answers an ad request from the page; there is no ad server here, so the reply carries the request back. */
    public void requestAd(JSONObject request, AudioCallback callback) {
        JSONObject r = new JSONObject();
        try {
            r.put("request", request);
        } catch (JSONException ignored) {
        }
        callback.onResult(r);
    }

    /** Handles an SDK call from the page: the reply names the call and carries its parameters. */
    public JSONObject handleCall(CallRequest request, int version) throws JSONException {
        JSONObject r = new JSONObject();
        r.put("method", request.method);
        r.put("action", request.action);
        r.put("params", request.params);
        r.put("version", version);
        return r;
    }
}
