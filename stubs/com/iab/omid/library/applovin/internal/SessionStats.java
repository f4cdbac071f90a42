// Stand-in for the OM SDK per-walk view counts (AppLovin namespace).
package com.iab.omid.library.applovin.internal;

public class SessionStats {
    private int views, obstructed, visible;

    public void addView(boolean isVisible, boolean isObstructed) {
        views++;
        if (isVisible) visible++;
        if (isObstructed) obstructed++;
    }

    public int getViewCount() { return views; }
    public int getObstructedCount() { return obstructed; }
    public int getVisibleCount() { return visible; }
}
