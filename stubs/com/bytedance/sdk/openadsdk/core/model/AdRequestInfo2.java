// Stand-in for the ad SDK's click record (coordinates, times, view geometry) sent with click events; nothing reads its facts, so the builder keeps none.
package com.bytedance.sdk.openadsdk.core.model;

import android.util.SparseArray;

import org.json.JSONObject;

public class AdRequestInfo2 {
    public static class Builder {
        private final AdRequestInfo2 r = new AdRequestInfo2();
        public Builder downX(float v) { return this; }
        public Builder downY(float v) { return this; }
        public Builder upX(float v) { return this; }
        public Builder upY(float v) { return this; }
        public Builder downTime(long v) { return this; }
        public Builder upTime(long v) { return this; }
        public Builder clickViewLocation(int[] v) { return this; }
        public Builder fallbackViewLocation(int[] v) { return this; }
        public Builder clickViewSize(int[] v) { return this; }
        public Builder fallbackViewSize(int[] v) { return this; }
        public Builder clickStyle(int v) { return this; }
        public Builder touchArea(int v) { return this; }
        public Builder clickArea(int v) { return this; }
        public Builder touchPoints(SparseArray<?> v) { return this; }
        public Builder configState(int v) { return this; }
        public Builder tag(String v) { return this; }
        public Builder screenScale(float v) { return this; }
        public Builder orientation(int v) { return this; }
        public Builder screenDensity(float v) { return this; }
        public Builder dislikeSign(int v) { return this; }
        public Builder dislikeData(JSONObject v) { return this; }
        // The video screens' names for the same click facts.
        public Builder firstX(float v) { return downX(v); }
        public Builder firstY(float v) { return downY(v); }
        public Builder lastX(float v) { return upX(v); }
        public Builder lastY(float v) { return upY(v); }
        public Builder barLocation(int[] v) { return clickViewLocation(v); }
        public Builder adLocation(int[] v) { return fallbackViewLocation(v); }
        public Builder barSize(int[] v) { return clickViewSize(v); }
        public Builder adSize(int[] v) { return fallbackViewSize(v); }
        public Builder width(int v) { return this; }
        public Builder height(int v) { return this; }
        public Builder interactionType(int v) { return clickStyle(v); }
        public Builder touchInfos(SparseArray<?> v) { return touchPoints(v); }
        public Builder configFlag(int v) { return configState(v); }
        public Builder screenWidth(int v) { return this; }
        public Builder dpX(float v) { return screenScale(v); }
        public Builder dpY(float v) { return screenDensity(v); }
        public AdRequestInfo2 build() { return r; }
    }
}
