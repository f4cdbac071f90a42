/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): the y axis. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public boolean drawZeroLine;
    /**
     * Ignored here; the library pads the y range by these percents.
     */
    public float spaceBottom, spaceTop = 10f;

    /** draw the zero line */
    public void p0(boolean b) { drawZeroLine = b; }
    /** space below the data, percent */
    public void q0(float v) { spaceBottom = v; }
    /** space above the data, percent */
    public void r0(float v) { spaceTop = v; }
}
