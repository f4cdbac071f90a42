// Stand-in for the SDK's playback end of a video stats event, written into the event JSON under its field names.
package com.bytedance.sdk.openadsdk.events.video.model;

import com.bytedance.sdk.openadsdk.report.video.model.JsonConvertible;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackOverStats implements JsonConvertible {
    private int endReason;
    private long position;
    private long endTime;

    public PlaybackOverStats(int endReason) { this.endReason = endReason; }

    public void setPosition(long position) { this.position = position; }
    public void setEndTime(long endTime) { this.endTime = endTime; }

    @Override
    public void toJson(JSONObject json) {
        if (json == null) return;
        try {
            json.put("endReason", endReason);
            json.put("position", position);
            json.put("endTime", endTime);
        } catch (JSONException ignored) {
            // a value JSON cannot hold is left out
        }
    }
}
