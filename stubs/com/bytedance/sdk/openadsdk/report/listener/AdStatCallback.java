// Stand-in for the ad SDK's event hook: sees an event's data before it is sent.
package com.bytedance.sdk.openadsdk.report.listener;

import org.json.JSONObject;

public interface AdStatCallback {
    void onPrepare(JSONObject data);
}
