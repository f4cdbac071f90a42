// Stand-in for the ad SDK's click record (coordinates, times, view geometry) sent with click events.
package com.bytedance.sdk.openadsdk.core.model;

import android.util.SparseArray;

import org.json.JSONObject;

public class AdRequestInfo2 {
    public float downX, downY, upX, upY, screenScale, screenDensity;
    public long downTime, upTime;
    public int[] clickViewLocation, fallbackViewLocation, clickViewSize, fallbackViewSize;
    public int clickStyle, touchArea, clickArea, configState, orientation, dislikeSign;
    public SparseArray<?> touchPoints;
    public String tag;
    public JSONObject dislikeData;

    public int width, height, screenWidth;

    public static class Builder {
        private final AdRequestInfo2 r = new AdRequestInfo2();
        public Builder downX(float v) { r.downX = v; return this; }
        public Builder downY(float v) { r.downY = v; return this; }
        public Builder upX(float v) { r.upX = v; return this; }
        public Builder upY(float v) { r.upY = v; return this; }
        public Builder downTime(long v) { r.downTime = v; return this; }
        public Builder upTime(long v) { r.upTime = v; return this; }
        public Builder clickViewLocation(int[] v) { r.clickViewLocation = v; return this; }
        public Builder fallbackViewLocation(int[] v) { r.fallbackViewLocation = v; return this; }
        public Builder clickViewSize(int[] v) { r.clickViewSize = v; return this; }
        public Builder fallbackViewSize(int[] v) { r.fallbackViewSize = v; return this; }
        public Builder clickStyle(int v) { r.clickStyle = v; return this; }
        public Builder touchArea(int v) { r.touchArea = v; return this; }
        public Builder clickArea(int v) { r.clickArea = v; return this; }
        public Builder touchPoints(SparseArray<?> v) { r.touchPoints = v; return this; }
        public Builder configState(int v) { r.configState = v; return this; }
        public Builder tag(String v) { r.tag = v; return this; }
        public Builder screenScale(float v) { r.screenScale = v; return this; }
        public Builder orientation(int v) { r.orientation = v; return this; }
        public Builder screenDensity(float v) { r.screenDensity = v; return this; }
        public Builder dislikeSign(int v) { r.dislikeSign = v; return this; }
        public Builder dislikeData(JSONObject v) { r.dislikeData = v; return this; }
        // The video screens' names for the same click facts.
        public Builder firstX(float v) { return downX(v); }
        public Builder firstY(float v) { return downY(v); }
        public Builder lastX(float v) { return upX(v); }
        public Builder lastY(float v) { return upY(v); }
        public Builder barLocation(int[] v) { return clickViewLocation(v); }
        public Builder adLocation(int[] v) { return fallbackViewLocation(v); }
        public Builder barSize(int[] v) { return clickViewSize(v); }
        public Builder adSize(int[] v) { return fallbackViewSize(v); }
        public Builder width(int v) { r.width = v; return this; }
        public Builder height(int v) { r.height = v; return this; }
        public Builder interactionType(int v) { return clickStyle(v); }
        public Builder touchInfos(SparseArray<?> v) { return touchPoints(v); }
        public Builder configFlag(int v) { return configState(v); }
        public Builder screenWidth(int v) { r.screenWidth = v; return this; }
        public Builder dpX(float v) { return screenScale(v); }
        public Builder dpY(float v) { return screenDensity(v); }
        public AdRequestInfo2 build() { return r; }
    }
}
