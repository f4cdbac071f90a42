/* Stand-in for MPAndroidChart's CandleEntry (not served on Maven Central): an entry of its chart kind. */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    /**
     * Holds no high, low, open or close; the library's entry takes all four.
     */
    public CandleEntry(float x, float y) {
        super(x, y);
    }
}
