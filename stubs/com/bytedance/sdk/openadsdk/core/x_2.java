// Stand-in for the SDK's web page bridge under its obfuscated name: a JsBridge set up like a builder; it keeps the page's
// settings and state and records the events sent to the page.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class x_2 extends JsBridge {
    /** Told when the page says it is ready. */
    public interface a {
        void a();
    }

    public SSWebView pageView;
    public AdModel ad;
    public String logExtra, creativeId, adId, source;
    public int slotType;
    public com.bytedance.sdk.openadsdk.i.a sizeProvider;
    public final Map<String, Object> params = new HashMap<>();
    public com.bytedance.sdk.openadsdk.b.c.e statusReporter;
    public com.bytedance.sdk.openadsdk.core.widget.b_2 pageCallback;
    public a readyListener;
    public com.bytedance.sdk.openadsdk.i.i_2 lifecycle;
    public View clickView;
    public final List<com.bytedance.sdk.openadsdk.i.e> layoutListeners = new ArrayList<>();
    public JSONObject pageData;
    public com.bytedance.sdk.openadsdk.i.b_2 loadCallback;
    public boolean landingStarted, visible, paused, destroyed, playableActive;
    public final List<String> events = new ArrayList<>();
    private BridgeManager bridgeManager;

    public x_2(Context context) { super(context); }

    public x_2 b(SSWebView view) { pageView = view; setWebView(view); return this; }
    public x_2 a(SSWebView view) { setWebView(view); return this; }
    public x_2 a(AdModel model) { ad = model; return this; }
    public x_2 d(String v) { logExtra = v; return this; }
    public x_2 e(String v) { creativeId = v; return this; }
    public x_2 f(String v) { adId = v; return this; }
    public x_2 c(String v) { source = v; return this; }
    public x_2 b(int type) { slotType = type; return this; }
    public x_2 a(com.bytedance.sdk.openadsdk.i.a provider) { sizeProvider = provider; return this; }
    public x_2 a(Map<String, Object> p) { params.putAll(p); return this; }
    public x_2 a(com.bytedance.sdk.openadsdk.b.c.e reporter) { statusReporter = reporter; return this; }
    public x_2 a(com.bytedance.sdk.openadsdk.core.widget.b_2 callback) { pageCallback = callback; return this; }
    public x_2 a(a listener) { readyListener = listener; return this; }
    public x_2 a(com.bytedance.sdk.openadsdk.i.i_2 l) { lifecycle = l; return this; }
    public x_2 a(View view) { clickView = view; return this; }
    public x_2 a(com.bytedance.sdk.openadsdk.i.e listener) { if (listener != null) layoutListeners.add(listener); return this; }
    public x_2 a(JSONObject data) { pageData = data; return this; }
    public x_2 a(com.bytedance.sdk.openadsdk.i.b_2 callback) { loadCallback = callback; return this; }
    public void f(boolean started) { landingStarted = started; }

    /** Sends an event with its data to the page. */
    public void a(String event, JSONObject data) { events.add(event); }

    /** Whether the page said it is ready. */
    public boolean i() { return pageReady; }

    private boolean pageReady;

    /** The page says it is ready: its listener hears of it. */
    public void onPageReady() {
        pageReady = true;
        if (readyListener != null) readyListener.a();
    }

    public void b(boolean v) { visible = v; }
    public void k() { paused = false; if (lifecycle != null) lifecycle.b(); }
    public void l() { paused = true; if (lifecycle != null) lifecycle.a(); }
    public void m() { destroyed = true; }

    public BridgeManager getBridgeManager() { return bridgeManager; }
    public void setBridgeManager(BridgeManager manager) { bridgeManager = manager; }
    public void setPlayableActive(boolean active) { playableActive = active; }
    public void sendEvent(String event, JSONObject data) { a(event, data); }
}
