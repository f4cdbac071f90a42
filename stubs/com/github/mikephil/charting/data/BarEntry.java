/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): one bar. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
