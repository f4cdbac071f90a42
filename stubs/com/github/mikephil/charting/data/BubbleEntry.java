/* Stand-in for MPAndroidChart's BubbleEntry (not served on Maven Central): an entry of its chart kind. */
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    /**
     * Holds no bubble size; the library's entry also takes one.
     */
    public BubbleEntry(float x, float y) {
        super(x, y);
    }
}
