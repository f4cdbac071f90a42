// Stand-in for the SDK's video stats event: the ad, its tag, the event JSON and the stats that fill in their fields.
package com.bytedance.sdk.openadsdk.events.video.model;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.event.callback.ExtraFiller;
import com.bytedance.sdk.openadsdk.report.video.model.JsonConvertible;

import org.json.JSONObject;

public class StatsEvent<T extends JsonConvertible> {
    private final AdModel adModel;
    private final String eventTag;
    private final JSONObject json;
    private final T stats;
    private boolean enabled;

    public StatsEvent(AdModel adModel, String eventTag, JSONObject json, T stats) {
        this.adModel = adModel; this.eventTag = eventTag; this.json = json == null ? new JSONObject() : json; this.stats = stats;
    }

    public AdModel getAdModel() { return adModel; }
    public String getEventTag() { return eventTag; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public JSONObject toJson() { return json; }

    /** The stats' filler of the event JSON, none without stats. */
    public ExtraFiller getCallback() { return stats == null ? null : stats::toJson; }
}
