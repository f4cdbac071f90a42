/*
 * Adds fill line width and highlight indicator settings on top of DataSetBase for data sets that
 * draw filled areas.
 */
package chart.dataset;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface FilledDataSetBase<T extends Entry> extends DataSetBase<T> {

    float getFillLineWidth();

    boolean isDrawHighlightIndicators();

    boolean isDrawVerticalHighlight();

    DashPathEffect getHighlightDashEffect();
}
