/*
 * Contract for a pie-chart data set of PieEntry values; it extends DataSetCore directly, so unlike
 * the other specs here it has no getEntryCount, and adds slice spacing, selection offset and
 * value-line settings.
 */
package chart.dataset;

import com.github.mikephil.charting.data.PieEntry;

import entries.ValuePosition;

public interface PieDataSetSpec extends DataSetCore<PieEntry> {

    boolean isHighlightIndicatorEnabled();

    int getValueLinePart();

    float getSliceSpace();

    float getSelectedOffset();

    ValuePosition getValuePosition();

    float getValueLineWidth();

    ValuePosition getValueLinePosition();

    boolean isUsingSliceColorAsValueLineColor();

    float getSliceAngle();

    boolean isDrawSliceText();

    float getShiftFactor();

    float getValueLineVariableLength();
}
