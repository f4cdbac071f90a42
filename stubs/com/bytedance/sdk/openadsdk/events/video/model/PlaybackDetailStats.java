// Stand-in for the SDK's playback detail of a video stats event, written into the event JSON under its field names.
package com.bytedance.sdk.openadsdk.events.video.model;

import com.bytedance.sdk.openadsdk.report.video.model.JsonConvertible;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackDetailStats implements JsonConvertible {
    private long position;
    private long endTime;
    private int detailCode;
    private String detailInfo;

    public void setPosition(long position) { this.position = position; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setDetailCode(int detailCode) { this.detailCode = detailCode; }
    public void setDetailInfo(String detailInfo) { this.detailInfo = detailInfo; }

    @Override
    public void toJson(JSONObject json) {
        if (json == null) return;
        try {
            json.put("position", position);
            json.put("endTime", endTime);
            json.put("detailCode", detailCode);
            json.put("detailInfo", detailInfo);
        } catch (JSONException ignored) {
            // a value JSON cannot hold is left out
        }
    }
}
