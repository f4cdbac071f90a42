/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): bar chart data. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public float barWidth = 0.85f;

    public BarData(List<BarDataSet> sets) {
        dataSets.addAll(sets);
    }

    /** bar width in x units */
    public void v(float w) { barWidth = w; }
}
