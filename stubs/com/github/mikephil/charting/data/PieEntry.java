/* Stand-in for MPAndroidChart's PieEntry (not served on Maven Central): an entry of its chart kind. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float x, float y) {
        super(x, y);
    }
}
