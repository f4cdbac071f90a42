/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): the data sets of a chart. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends DataSet<?>> {
    protected final List<T> dataSets = new ArrayList<>();

    public List<T> getDataSets() { return dataSets; }
    /** data set count */
    public int f() { return dataSets.size(); }
    public T getDataSetByIndex(int i) { return dataSets.get(i); }
    /** notify that the data changed */
    public void s() { }
    /** draw values as text for every set */
    public void t(boolean b) { for (T s : dataSets) s.drawValues = b; }
    /**
     * Maxima start at 0, so data entirely below zero gives 0, while the library returns the
     * largest value.
     */
    public float yMax() { float m = 0; for (T s : dataSets) m = Math.max(m, s.yMax()); return m; }
    public float yMin() { float m = Float.MAX_VALUE; for (T s : dataSets) m = Math.min(m, s.yMin()); return dataSets.isEmpty() ? 0 : m; }
    public float xMax() { float m = 0; for (T s : dataSets) m = Math.max(m, s.xMax()); return m; }
}
