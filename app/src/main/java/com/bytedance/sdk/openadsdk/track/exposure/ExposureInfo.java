/*
 * Holds an immutable snapshot of a view's width, height and alpha; toJson serializes it into a
 * three-field JSON object under decoded key names.
 */
package com.bytedance.sdk.openadsdk.track.exposure;

import org.json.JSONObject;
import overlay.StringDecoder;

public class ExposureInfo {
    // 视图宽度
    private final int width;
    // 视图高度
    private final int height;
    // 视图透明度（0.0-1.0）
    private final float alpha;

    public ExposureInfo(int w, int h, float alpha) {
        this.width = w;
        this.height = h;
        this.alpha = alpha;
    }

    /**
     * A null info throws NullPointerException, which callers receive through the declared
     * Throwable.
     */
    public static JSONObject toJson(ExposureInfo info) throws Throwable {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode(""), info.width);
        jsonObject.put(StringDecoder.decode(""), info.height);
        jsonObject.put(StringDecoder.decode(""), info.alpha);
        return jsonObject;
    }

}
