/*
 * Contract for a bubble-chart data set of BubbleEntry values with highlight-circle and bubble-size
 * settings.
 */
package chart.dataset;

import com.github.mikephil.charting.data.BubbleEntry;

public interface BubbleDataSetSpec extends DataSetBase<BubbleEntry> {

    float getHighlightCircleWidth();

    boolean isDrawHighlightCircle();

    float getBubbleSize();
}
