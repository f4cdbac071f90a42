/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): line chart data. */
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... sets) {
        for (LineDataSet s : sets) dataSets.add(s);
    }
}
