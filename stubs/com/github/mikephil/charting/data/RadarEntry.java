/* Stand-in for MPAndroidChart's RadarEntry (not served on Maven Central): an entry of its chart kind. */
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float x, float y) {
        super(x, y);
    }
}
