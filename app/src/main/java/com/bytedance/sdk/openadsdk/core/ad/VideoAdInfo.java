/*
 * Extends AdBase with a start and end time, which are added when serializing and read back when
 * parsing. The remaining fields are parsed by AdBase.fromJson and copied into a new VideoAdInfo.
 */
package com.bytedance.sdk.openadsdk.core.ad;

import com.bytedance.sdk.openadsdk.core.macro.SizeCalculator;
import com.bytedance.sdk.openadsdk.core.rule.AdEventSender;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class VideoAdInfo extends AdBase {
    private long startTime;
    private long endTime;
    public VideoAdInfo(int level, int index, long startTime, long endTime, SizeCalculator.Placement placement, SizeCalculator.Orientation orientation, String payload, List<AdEventSender> clickTrackers, List<AdEventSender> showTrackers, String label) {
        super(level, index, placement, orientation, payload, clickTrackers, showTrackers, label);
        this.startTime = startTime;
        this.endTime = endTime;
        // Every video part starts with the same status value, whatever the base data holds.
        this.status = StringDecoder.decode("");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        // The times are added only when the base serialization produced an object.
        if (jsonObject != null) {
            jsonObject.put(StringDecoder.decode(""), startTime);
            jsonObject.put(StringDecoder.decode(""), endTime);
        }
        return jsonObject;
    }

    public static VideoAdInfo fromVideoJson(JSONObject jsonObject) {
        final AdBase adBase = AdBase.fromJson(jsonObject);
        if (adBase == null) {
            return null;
        }
        // A missing time reads as -1, so -1 marks an absent value.
        long j = jsonObject.optLong(StringDecoder.decode(""), -1);
        long j2 = jsonObject.optLong(StringDecoder.decode(""), -1);
        // sourceKind and kind become the placement and orientation arguments.
        return new VideoAdInfo(adBase.level, adBase.index, j, j2, adBase.sourceKind, adBase.kind, adBase.payload, adBase.clickTrackers, adBase.showTrackers, adBase.label);
    }
}
