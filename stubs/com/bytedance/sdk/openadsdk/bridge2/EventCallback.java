// Stand-in for the playable bridge's event callback to the page's host.
package com.bytedance.sdk.openadsdk.bridge2;

import org.json.JSONObject;

public interface EventCallback {
    void onEvent(String event, JSONObject data);
}
