// Stand-in for the SDK's web page bridge under its obfuscated name: a JsBridge set up like a builder; nothing reads
// what the builder calls set, so only the page lifecycle listener is kept.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import org.json.JSONObject;

import java.util.Map;

public class x_2 extends JsBridge {
    /** Told when the page says it is ready. */
    public interface a {
        void a();
    }

    private com.bytedance.sdk.openadsdk.i.i_2 lifecycle;

    public x_2(Context context) { super(context); }

    public x_2 b(SSWebView view) { setWebView(view); return this; }
    public x_2 a(SSWebView view) { setWebView(view); return this; }
    public x_2 a(AdModel model) { return this; }
    public x_2 d(String v) { return this; }
    public x_2 e(String v) { return this; }
    public x_2 f(String v) { return this; }
    public x_2 c(String v) { return this; }
    public x_2 b(int type) { return this; }
    public x_2 a(com.bytedance.sdk.openadsdk.i.a provider) { return this; }
    public x_2 a(Map<String, Object> p) { return this; }
    public x_2 a(com.bytedance.sdk.openadsdk.b.c.e reporter) { return this; }
    public x_2 a(com.bytedance.sdk.openadsdk.core.widget.b_2 callback) { return this; }
    public x_2 a(a listener) { return this; }
    public x_2 a(com.bytedance.sdk.openadsdk.i.i_2 l) { lifecycle = l; return this; }
    public x_2 a(View view) { return this; }
    public x_2 a(com.bytedance.sdk.openadsdk.i.e listener) { return this; }
    public x_2 a(JSONObject data) { return this; }
    public x_2 a(com.bytedance.sdk.openadsdk.i.b_2 callback) { return this; }
    public void f(boolean started) { }

    /** Sends an event with its data to the page. */
    public void a(String event, JSONObject data) { }

    /** Whether the page said it is ready (nothing tells it so). */
    public boolean i() { return false; }

    public void b(boolean v) { }
    public void k() { if (lifecycle != null) lifecycle.b(); }
    public void l() { if (lifecycle != null) lifecycle.a(); }
    public void m() { }

    public BridgeManager getBridgeManager() { return null; }
    public void setPlayableActive(boolean active) { }
    public void sendEvent(String event, JSONObject data) { a(event, data); }
}
