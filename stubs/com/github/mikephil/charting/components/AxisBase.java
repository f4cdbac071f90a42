/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): an axis: range, grid, line, labels and limit lines. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public class AxisBase extends ComponentBase {
    public boolean drawGridLines = true, drawAxisLine = true, drawLabels = true, limitLinesBehindData;
    public boolean customMin, customMax;
    public float min, max, granularity = 1f, gridLineWidth = 1f, axisLineWidth = 1f;
    public int gridColor = 0xFFDDDDDD, axisLineColor = 0xFF888888, labelCount = 6;
    /**
     * Stored only; the chart always spreads labelCount labels evenly, whereas the library rounds
     * the label steps unless forced.
     */
    public boolean forceLabels;
    public final List<LimitLine> limitLines = new ArrayList<>();
    private ValueFormatter valueFormatter = new ValueFormatter();

    /** draw grid lines */
    public void O(boolean b) { drawGridLines = b; }
    /** draw axis line */
    public void P(boolean b) { drawAxisLine = b; }
    /** draw labels */
    public void Q(boolean b) { drawLabels = b; }
    /** draw limit lines behind the data */
    public void R(boolean b) { limitLinesBehindData = b; }
    /** axis minimum */
    public void N(float v) { min = v; customMin = true; }
    /** axis maximum */
    public void M(float v) { max = v; customMax = true; }
    /** reset the axis maximum to the data's */
    public void I() { customMax = false; }
    /** reset the axis minimum to the data's */
    public void J() { customMin = false; }
    /** granularity */
    public void S(float v) { granularity = v; }
    /** grid colour */
    public void K(int c) { gridColor = c; }
    /** axis line colour */
    public void T(int c) { axisLineColor = c; }
    /** grid line width */
    public void L(float w) { gridLineWidth = w; }
    /** axis line width */
    public void U(float w) { axisLineWidth = w; }
    /** add a limit line */
    public void l(LimitLine line) { limitLines.add(line); }
    /** remove all limit lines */
    public void H() { limitLines.clear(); }
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }
}
