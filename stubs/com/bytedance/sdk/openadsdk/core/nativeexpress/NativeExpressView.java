// Stand-in for the ad SDK's express view: the click data a view carries as its tag.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.view.View;

import org.json.JSONObject;

public class NativeExpressView {
    private final com.bytedance.sdk.openadsdk.core.JsBridge jsObject;
    public com.bytedance.sdk.component.adexpress.render.ExpressRenderError renderError;

    public NativeExpressView(com.bytedance.sdk.openadsdk.core.JsBridge jsObject) { this.jsObject = jsObject; }

    /** The bridge of the express page. */
    public com.bytedance.sdk.openadsdk.core.JsBridge getJsObject() { return jsObject; }

    public void handleRenderError(com.bytedance.sdk.component.adexpress.render.ExpressRenderError error) { renderError = error; }

    public static JSONObject getViewJson(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof JSONObject ? (JSONObject) tag : null;
    }
}
