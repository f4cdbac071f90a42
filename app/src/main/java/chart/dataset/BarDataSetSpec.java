/*
 * Contract for a bar-chart data set of BarEntry values, adding labels, shadow, spacing, stack size
 * and border width.
 */
package chart.dataset;

import com.github.mikephil.charting.data.BarEntry;

public interface BarDataSetSpec extends DataSetBase<BarEntry> {

    String[] getLabels();

    int getBarShadowColor();

    int getHighlightLineWidth();

    int getBarSpace();

    int getStackSize();

    float getBarBorderWidth();

    boolean isDrawBarShadow();
}
