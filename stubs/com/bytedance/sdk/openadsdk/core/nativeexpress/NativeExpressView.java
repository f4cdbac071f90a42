// Stand-in for the ad SDK's express view: the click data a view carries as its tag.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.view.View;

import org.json.JSONObject;

public final class NativeExpressView {
    public static JSONObject getViewJson(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof JSONObject ? (JSONObject) tag : null;
    }
}
