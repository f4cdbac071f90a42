// Stand-in for the ad SDK's video-report part: a stats object that writes its fields into a JSON event.
package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;

public interface JsonConvertible {
    void toJson(JSONObject json);
}
