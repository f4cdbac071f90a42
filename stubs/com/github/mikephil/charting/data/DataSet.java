/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): a list of entries with their style. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> {
    protected List<T> values;
    public final String label;
    public int color = 0xFF3F7BFF;
    public boolean drawValues = true;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public List<T> getValues() { return values; }
    /** set the entries */
    public void b1(List<T> v) { values = v; }
    /** colour */
    public void W0(int c) { color = c; }
    /** draw the values as text */
    public void G0(boolean b) { drawValues = b; }
    /**
     * Both maxima start at 0, so all-negative entries give 0; the library's data set tracks the
     * true largest values.
     */
    public float yMax() { float m = 0; for (T e : values) m = Math.max(m, e.getY()); return m; }
    public float yMin() { float m = Float.MAX_VALUE; for (T e : values) m = Math.min(m, e.getY()); return values.isEmpty() ? 0 : m; }
    public float xMax() { float m = 0; for (T e : values) m = Math.max(m, e.getX()); return m; }
}
