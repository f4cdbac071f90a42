// Stand-in for the OM SDK per-walk session counts (Pangle namespace).
package com.iab.omid.library.bytedance2.internal;

public class e {
    private int views, obstructed, visible;

    public void addView(boolean isVisible, boolean isObstructed) {
        views++;
        if (isVisible) visible++;
        if (isObstructed) obstructed++;
    }

    public int a() { return views; }
    public int b() { return obstructed; }
    public int d() { return visible; }
}
