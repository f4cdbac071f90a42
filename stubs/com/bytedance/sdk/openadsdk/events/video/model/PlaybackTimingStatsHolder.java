// Stand-in for the SDK's cache-load timing of a video stats event, written into the event JSON under its field names.
package com.bytedance.sdk.openadsdk.events.video.model;

import com.bytedance.sdk.openadsdk.report.video.model.JsonConvertible;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackTimingStatsHolder implements JsonConvertible {
    private int success;
    private long cacheSize;
    private long elapsedTime;

    public void setSuccess(int success) { this.success = success; }
    public void setCacheSize(long cacheSize) { this.cacheSize = cacheSize; }
    public void setElapsedTime(long elapsedTime) { this.elapsedTime = elapsedTime; }

    @Override
    public void toJson(JSONObject json) {
        if (json == null) return;
        try {
            json.put("success", success);
            json.put("cacheSize", cacheSize);
            json.put("elapsedTime", elapsedTime);
        } catch (JSONException ignored) {
            // a value JSON cannot hold is left out
        }
    }
}
