/* Stand-in for the SDK's layout cursor (x, y in dp) with its spacing snap to a thousandth. */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

public class Position2 {
    public float x;
    public float y;

    public Position2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static float snap(float value) {
        return Math.round(value * 1000) / 1000f;
    }
}
