/*
 * Holds one ad's data: ids, title, url, score, size, verification tags, a progress tracker, and
 * optional video and native parts. fromJson and toJson round-trip the same fields, and the video
 * and native parts are handled by their own parsers and serializers. The setters for the video and
 * native parts give each part the current url as its session id. bindModel pushes one AdModel to
 * the tracker and to whichever parts exist, so set the url before the parts and the parts before
 * bindModel. resolveTitle picks the display title from a one-shot pending title, a label chosen by
 * render type, or the stored title.
 */
package com.bytedance.sdk.openadsdk.core.ad;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class AdInfo {
    /**
     * Built with a back-reference to this ad; setAdId and bindModel pass data to it, and it is
     * always serialized.
     */
    public ProgressTracker detail = new ProgressTracker(this);
    public VideoAdInfo videoInfo;
    public AdBase nativeInfo;
    private String requestId;
    private String slotId;
    private String title;
    private String url;
    private double score;
    private int width, height;

    private String adId;
    /**
     * A HashSet, so duplicate resources are dropped by VerificationResource equality. getTags
     * hands out this live set, so changes callers make to it show up in toJson.
     */
    private final Set<VerificationResource> tags = new HashSet<>();

    /**
     * One-shot override for resolveTitle, cleared the first time it is returned.
     */
    private String pendingTitle;

    /**
     * Chooses which part's label resolveTitle prefers; resolveTitle resets it to this same default
     * after a lookup that is not pending.
     */
    private String renderType = StringDecoder.decode("");

    private boolean closed = false;

    public ProgressTracker getDetail() {
        return detail;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public double getScore() {
        return score;
    }

    public VideoAdInfo getVideoInfo() {
        return videoInfo;
    }

    public AdBase getNativeInfo() {
        return nativeInfo;
    }

    public String getAdId() {
        return adId;
    }

    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }

    public Set<VerificationResource> getTags() {
        return tags;
    }

    public void close() {
        closed = true;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    /**
     * Returns pendingTitle if it is non-empty and clears it, leaving renderType untouched.
     * Otherwise it starts from title. When renderType matches the first constant and videoInfo has
     * a non-empty label, that label is used; the second constant does the same with nativeInfo.
     * Any other render type, or a missing or empty label, keeps title. renderType must be non-null
     * here, since hashCode is called on it.
     */
    public String resolveTitle() {
        String t = this.title;
        if (!TextUtils.isEmpty(this.pendingTitle)) {
            t = this.pendingTitle;
            this.pendingTitle = null;
            return t;
        } else {
            String rt = this.renderType;
            int c = -1;
            // The hash is checked first and then equals, so a hash collision cannot pick the wrong
            // branch; c stays -1 when neither matches.
            switch (rt.hashCode()) {
                case -360520052:
                    if (rt.equals(StringDecoder.decode(""))) {
                        c = 0;
                    }
                    break;
                case 519982247:
                    if (rt.equals(StringDecoder.decode(""))) {
                        c = 1;
                    }
                    break;
            }
            switch (c) {
                case 0: {
                    if (this.videoInfo != null && !TextUtils.isEmpty(this.videoInfo.label)) {
                        t = this.videoInfo.label;
                    }
                    break;
                }
                case 1: {
                    if (this.nativeInfo != null && !TextUtils.isEmpty(this.nativeInfo.label)) {
                        t = this.nativeInfo.label;
                    }
                    break;
                }
            }
        }
        // Reached only on the path that is not pending, so each render-type choice applies to one
        // lookup.
        this.renderType = StringDecoder.decode("");
        return t;
    }

    /**
     * The video and native parts are written only when present; the other fields are always
     * written.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode(""), detail.toJson());
        if (videoInfo != null) {
            jsonObject.put(StringDecoder.decode(""), videoInfo.toJson());
        }
        if (nativeInfo != null) {
            jsonObject.put(StringDecoder.decode(""), nativeInfo.toJson());
        }
        jsonObject.put(StringDecoder.decode(""), requestId);
        jsonObject.put(StringDecoder.decode(""), slotId);
        jsonObject.put(StringDecoder.decode(""), title);
        jsonObject.put(StringDecoder.decode(""), url);
        jsonObject.put(StringDecoder.decode(""), score);
        jsonObject.put(StringDecoder.decode(""), adId);
        jsonObject.put(StringDecoder.decode(""), width);
        jsonObject.put(StringDecoder.decode(""), height);
        jsonObject.put(StringDecoder.decode(""), buildTagArray());
        return jsonObject;
    }

    private JSONArray buildTagArray() {
        final JSONArray array = new JSONArray();
        for (VerificationResource resource : tags) {
            if (resource != null) {
                array.put(resource.toJson());
            }
        }
        return array;
    }

    /**
     * Returns null for null input. Missing fields fall back to org.json defaults: an empty string
     * for text, NaN for score, and 0 for width and height.
     */
    public static AdInfo fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AdInfo adBase = new AdInfo();
        adBase.detail.fromJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adBase.videoInfo = VideoAdInfo.fromVideoJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adBase.nativeInfo = AdBase.fromJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adBase.requestId = jsonObject.optString(StringDecoder.decode(""));
        adBase.slotId = jsonObject.optString(StringDecoder.decode(""));
        adBase.title = jsonObject.optString(StringDecoder.decode(""));
        adBase.url = jsonObject.optString(StringDecoder.decode(""));
        adBase.score = jsonObject.optDouble(StringDecoder.decode(""));
        adBase.adId = jsonObject.optString(StringDecoder.decode(""));
        adBase.width = jsonObject.optInt(StringDecoder.decode(""));
        adBase.height = jsonObject.optInt(StringDecoder.decode(""));
        adBase.tags.addAll(VerificationResource.fromJsonArray(jsonObject.optJSONArray(StringDecoder.decode(""))));
        return adBase;
    }

    public void setSlotId(String str) {
        this.slotId = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setScore(double d) {
        this.score = d;
    }

    /**
     * Also tags the progress tracker with the same id so the two stay in step.
     */
    public void setAdId(String str) {
        this.adId = str;
        this.detail.setTag(str);
    }

    public void setWidth(int width) {
        this.width = width;
    }
    
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Null or empty input is ignored; otherwise the entries merge into the existing set.
     */
    public void addTags(Set<VerificationResource> set) {
        if (set != null && set.size() > 0) {
            this.tags.addAll(set);
        }
    }

    public void setPendingTitle(String pendingTitle) {
        this.pendingTitle = pendingTitle;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Stamps the part with the current url as its session id; a later setUrl does not update a
     * part already set.
     */
    public void setVideoInfo(com.bytedance.sdk.openadsdk.core.ad.VideoAdInfo videoAdInfo) {
        if (videoAdInfo != null) {
            videoAdInfo.setSessionId(this.url);
        }

        this.videoInfo = videoAdInfo;
    }

    public void setNativeInfo(AdBase adBase) {
        if (adBase != null) {
            adBase.setSessionId(this.url);
        }

        this.nativeInfo = adBase;
    }

    /**
     * Parts assigned after this call do not receive the model.
     */
    public void bindModel(AdModel adModel) {
        this.detail.setAdModel(adModel);
        if (this.videoInfo != null) {
            this.videoInfo.setModel(adModel);
        }

        if (this.nativeInfo != null) {
            this.nativeInfo.setModel(adModel);
        }
    }
}
