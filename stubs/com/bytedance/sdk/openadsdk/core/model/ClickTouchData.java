// Stand-in for the ad SDK's express click data: the status and extra the click handlers read (the builder's facts nobody reads).
package com.bytedance.sdk.openadsdk.core.model;

import android.util.SparseArray;

import org.json.JSONObject;

public class ClickTouchData {
    public int status;
    public JSONObject extra;

    public static class Builder {
        private final ClickTouchData d = new ClickTouchData();
        public Builder downX(float v) { return this; }
        public Builder downY(float v) { return this; }
        public Builder upX(float v) { return this; }
        public Builder upY(float v) { return this; }
        public Builder downTime(long v) { return this; }
        public Builder upTime(long v) { return this; }
        public Builder viewX(int v) { return this; }
        public Builder viewY(int v) { return this; }
        public Builder viewWidth(int v) { return this; }
        public Builder viewHeight(int v) { return this; }
        public Builder touchPoints(SparseArray<?> v) { return this; }
        public Builder customClick(boolean v) { return this; }
        public ClickTouchData build() { return d; }
    }
}
