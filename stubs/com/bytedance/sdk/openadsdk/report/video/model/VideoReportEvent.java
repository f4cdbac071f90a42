// Stand-in for the SDK's video report event as the video reporter names it (a stats event: ad, slot type, JSON, stats).
package com.bytedance.sdk.openadsdk.report.video.model;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.events.video.model.StatsEvent;

import org.json.JSONObject;

public class VideoReportEvent<T extends JsonConvertible> extends StatsEvent<T> {
    public VideoReportEvent(AdModel adModel, String slotType, JSONObject json, T stats) { super(adModel, slotType, json, stats); }
}
