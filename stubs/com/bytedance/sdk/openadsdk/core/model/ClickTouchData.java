// Stand-in for the ad SDK's express click data.
package com.bytedance.sdk.openadsdk.core.model;

import android.util.SparseArray;

import org.json.JSONObject;

public class ClickTouchData {
    public int status;
    public JSONObject extra;
    public float downX, downY, upX, upY;
    public long downTime, upTime;
    public int viewX, viewY, viewWidth, viewHeight;
    public SparseArray<?> touchPoints;
    public boolean customClick;

    public static class Builder {
        private final ClickTouchData d = new ClickTouchData();
        public Builder downX(float v) { d.downX = v; return this; }
        public Builder downY(float v) { d.downY = v; return this; }
        public Builder upX(float v) { d.upX = v; return this; }
        public Builder upY(float v) { d.upY = v; return this; }
        public Builder downTime(long v) { d.downTime = v; return this; }
        public Builder upTime(long v) { d.upTime = v; return this; }
        public Builder viewX(int v) { d.viewX = v; return this; }
        public Builder viewY(int v) { d.viewY = v; return this; }
        public Builder viewWidth(int v) { d.viewWidth = v; return this; }
        public Builder viewHeight(int v) { d.viewHeight = v; return this; }
        public Builder touchPoints(SparseArray<?> v) { d.touchPoints = v; return this; }
        public Builder customClick(boolean v) { d.customClick = v; return this; }
        public ClickTouchData build() { return d; }
    }
}
