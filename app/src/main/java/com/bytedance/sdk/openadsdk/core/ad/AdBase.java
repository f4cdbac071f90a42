/*
 * Holds one ad resource with its level, index, payload, placement and orientation plus click and
 * show tracker lists, and turns it into markup or JSON. toJson and fromJson map the same fields,
 * while status, model and session id stay out of JSON, and fromJson rebuilds trackers from
 * strings. setSessionId and setModel must be called before reporting for the session and model to
 * reach the trackers. Show trackers fire at most once per instance, click trackers on every call,
 * and computeWeight scores a candidate's size.
 */
package com.bytedance.sdk.openadsdk.core.ad;

import com.bytedance.sdk.openadsdk.core.macro.SizeCalculator;
import com.bytedance.sdk.openadsdk.core.rule.AdEventSender;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class AdBase {
    public List<AdEventSender> clickTrackers = new ArrayList<>();
    public List<AdEventSender> showTrackers = new ArrayList<>();
    /**
     * Guards reportShow so show trackers are dispatched once per instance, even under concurrent
     * calls.
     */
    private final AtomicBoolean reported = new AtomicBoolean(false);
    private AdModel model;
    private String sessionId;
    public int level;
    public int index;
    public String payload;
    public SizeCalculator.Placement sourceKind;
    public SizeCalculator.Orientation kind;
    public String label;
    public String status;

    public AdBase(int level, int index, SizeCalculator.Placement placement, SizeCalculator.Orientation orientation, String payload, List<AdEventSender> clickTrackers, List<AdEventSender> showTrackers, String label) {
        this.level = level;
        this.index = index;
        this.sourceKind = placement;
        this.kind = orientation;
        this.payload = payload;
        this.clickTrackers = clickTrackers;
        this.showTrackers = showTrackers;
        this.label = label;
        // status is always reset here, so objects rebuilt by fromJson start with the same status
        // as newly built ones.
        this.status = StringDecoder.decode("");
    }

    public int getLevel() {
        return level;
    }

    public int getIndex() {
        return index;
    }

    public String getPayload() {
        return payload;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode(""), level);
        jsonObject.put(StringDecoder.decode(""), index);
        jsonObject.put(StringDecoder.decode(""), sourceKind.toString());
        jsonObject.put(StringDecoder.decode(""), kind.toString());
        jsonObject.put(StringDecoder.decode(""), payload);
        jsonObject.put(StringDecoder.decode(""), label);
        jsonObject.put(StringDecoder.decode(""), AdEventSender.toJsonArray(clickTrackers));
        jsonObject.put(StringDecoder.decode(""), AdEventSender.toJsonArray(showTrackers));
        return jsonObject;
    }

    public void setModel(AdModel adModel) {
        this.model = adModel;
    }

    public static AdBase fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Missing numbers fall back to 0 and missing placement or orientation names to the a
        // constants; an unknown name makes valueOf throw IllegalArgumentException.
        int optInt = jsonObject.optInt(StringDecoder.decode(""));
        int optInt2 = jsonObject.optInt(StringDecoder.decode(""));

        final String sourceKind = jsonObject.optString(StringDecoder.decode(""), SizeCalculator.Placement.a.toString());
        final String kind = jsonObject.optString(StringDecoder.decode(""), SizeCalculator.Orientation.a.toString());
        String optString = jsonObject.optString(StringDecoder.decode(""));
        String optString2 = jsonObject.optString(StringDecoder.decode(""));
        JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        JSONArray optJSONArray2 = jsonObject.optJSONArray(StringDecoder.decode(""));
        final List<AdEventSender> list = new ArrayList<>();
        // A missing tracker array yields an empty list rather than null; each entry becomes one
        // AdEventSender built from its string.
        for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
            list.add(new AdEventSender.Builder(optJSONArray.optString(i)).build());
        }
        final List<AdEventSender> list2 = new ArrayList<>();
        for (int i2 = 0; optJSONArray2 != null && i2 < optJSONArray2.length(); i2++) {
            list2.add(new AdEventSender.Builder(optJSONArray2.optString(i2)).build());
        }
        return new AdBase(optInt, optInt2, SizeCalculator.Placement.valueOf(sourceKind), SizeCalculator.Orientation.valueOf(kind), optString, list, list2, optString2);
    }

    public String buildContent() {
        // Orientation c wraps level, index and payload in fixed fragments, a returns the payload
        // unchanged, and b wraps only the payload and only for placements b or c; every other case
        // returns null.
        switch (this.kind) {
            case c:
                return StringDecoder.decode("") + this.level + StringDecoder.decode("") + this.index + StringDecoder.decode("") + this.payload + StringDecoder.decode("");
            case a:
                return this.payload;
            case b:
                if (this.sourceKind == SizeCalculator.Placement.b) {
                    return StringDecoder.decode("") + this.payload + StringDecoder.decode("");
                } else if (this.sourceKind == SizeCalculator.Placement.c) {
                    return StringDecoder.decode("") + this.payload + StringDecoder.decode("");
                }
                break;
        }
        return null;
    }

    public String directPayload() {
        final SizeCalculator.Orientation kind = this.kind;
        if (kind == SizeCalculator.Orientation.b) {
            // Only orientation b with placement b exposes the raw payload; all other combinations
            // give null.
            return this.sourceKind == SizeCalculator.Placement.b ? this.payload : null;
        }
        return null;
    }

    public void setSessionId(String str) {
        this.sessionId = str;
    }

    public void reportShow(long j) {
        if (this.reported.compareAndSet(false, true)) {
            AdEventSender.dispatchTrackers(this.showTrackers, null, j, this.sessionId);
        }
    }

    public void reportClick(long j) {
        // Each click builds a fresh context from the current status and model, with no once-only
        // guard unlike reportShow.
        AdEventSender.EventContext eventContext = new AdEventSender.EventContext(this.status, this.model);
        AdEventSender.sendTrackers(this.clickTrackers, null, j, this.sessionId, eventContext);
    }

    // Scores how closely the given size matches the target size, scaled by the resource kind.
    public static float computeWeight(int i, int i2, int i3, int i4, SizeCalculator.Orientation orientation, SizeCalculator.Placement placement) {
        // A zero second or fourth argument returns 0. Otherwise the weight is divided by 1 plus
        // the gap between the ratios i/i2 and i3/i4 plus the relative gap |i - i3| / i. Example
        // with orientation a: 300, 250, 320, 250 give 1.2 / (0.08 + 0.0667 + 1) ≈ 1.047, and equal
        // sizes give the full weight.
        if (i2 == 0 || i4 == 0) {
            return 0.0f;
        }
        float f = i;
        float f2 = i3;
        return weightFor(orientation, placement) / ((Math.abs((f / i2) - (f2 / i4)) + Math.abs((f - f2) / f)) + 1.0f);
    }

    private static float weightFor(SizeCalculator.Orientation orientation, SizeCalculator.Placement placement) {
        // Orientation a weighs 1.2, c weighs 1.0, and b weighs 1.0 with placement c, 0.8 with
        // placement b and 0 otherwise, so those remaining combinations score 0 in computeWeight.
        switch (orientation) {
            case a:
                return 1.2f;
            case b:
                if (SizeCalculator.Placement.c.equals(placement)) {
                    return 1.0f;
                } else if (SizeCalculator.Placement.b.equals(placement)) {
                    return 0.8f;
                }
                return 0.0f;
            case c:
                return 1.0f;
        }
        return 0.0f;
    }
}
