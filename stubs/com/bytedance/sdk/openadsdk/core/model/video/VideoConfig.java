// Stand-in for the ad SDK's multi-ad video cover: an image with its settings as JSON.
package com.bytedance.sdk.openadsdk.core.model.video;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

import org.json.JSONObject;

public class VideoConfig extends AdModel.AdModelImage {
    public VideoConfig(String url, String desc, String cacheKey) { super(url, desc, cacheKey); }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", getImageUrl());
            json.put("desc", getImageDesc());
        } catch (Exception ignored) {
        }
        return json;
    }
}
