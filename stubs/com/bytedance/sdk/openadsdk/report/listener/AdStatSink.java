// Stand-in for the ad SDK's event sink.
package com.bytedance.sdk.openadsdk.report.listener;

import org.json.JSONObject;

public interface AdStatSink {
    void send(JSONObject data, long createTime);
}
