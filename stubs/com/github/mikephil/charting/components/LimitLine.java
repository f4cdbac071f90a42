/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): a horizontal line at a value with a label. */
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    public final float limit;
    public final String label;
    public float lineWidth = 1f;
    public int lineColor = 0xFFFF0000;
    /**
     * Ignored: labels always sit at the top left of the line, while the library places them as
     * set.
     */
    public LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /** line width */
    public void u(float width) { lineWidth = width; }
    /** line colour */
    public void t(int color) { lineColor = color; }
    public void setLabelPosition(LimitLabelPosition pos) { labelPosition = pos; }
}
