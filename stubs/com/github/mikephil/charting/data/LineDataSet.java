/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): a line through points. */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public Mode mode = Mode.LINEAR;
    public float lineWidth = 1f, circleRadius = 4f;
    public int circleColor = 0xFF3F7BFF;
    public boolean circleHole = true, drawCircles = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** line colour */
    public void V0(int c) { color = c; }
    /** line width */
    public void e1(float w) { lineWidth = w; }
    public void setMode(Mode m) { mode = m; }
    /** circle radius */
    public void h1(float r) { circleRadius = r; }
    /** circle colour */
    public void g1(int c) { circleColor = c; }
    /** draw the circle hole */
    public void i1(boolean b) { circleHole = b; }
    /** draw circles */
    public void j1(boolean b) { drawCircles = b; }
    /** draw the values as text */
    public void d1(boolean b) { drawValues = b; }
}
