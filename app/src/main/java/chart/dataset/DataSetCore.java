/*
 * Core contract shared by every data-set interface in this package, directly or through
 * DataSetBase. It covers entry lookup by index, by x value and by x and y, colors by index, value
 * formatters and text styling, legend form size, highlighting, visibility and x and y bounds, plus
 * a few setters and clear.
 */
package chart.dataset;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

import colors.ColorSpec;
import config.FillConfig;
import config.HighlightConfig;
import entries.EntryLookup;
import format.ValueFormat;
import render.ValueFormatter;

/**
 * T fixes the entry type returned by every lookup method, so a BarDataSetSpec yields BarEntry
 * objects and a PieDataSetSpec yields PieEntry objects.
 */
public interface DataSetCore<T extends Entry> {

    boolean isHighlightEnabled();

    float getFormLineWidth();

    ValueFormat getValueFormatter();

    FillConfig.Formatter getFillFormatter();

    void setDrawValues(boolean enabled);

    float getFormSize();

    int getColorCount();

    ValueFormatter getFormLineDashEffect();

    ColorSpec getValueTextColorSpec();

    int getEntryIndexCount();

    float getValueTextSize();

    boolean isDrawIcons();

    T getEntryForIndex(int index);

    ValueFormat getValueFormatterAt(int index);

    float getValueOffset();

    int getColor(int index);

    Typeface getValueTypeface();

    boolean isDashedLine();

    void setValueFormatter(ValueFormatter formatter);

    T getEntryForXValue(float xValue, float closestToY, EntryLookup.Rounding rounding);

    int getIndexOfColor(int index);

    String getLabel();

    boolean isVisible();

    float getYMin();

    List<Integer> getColors();

    float getYMax();

    void calcMinMax(float fromX, float toX);

    int getEntryIndex(T entry);

    List<T> getEntriesForXValue(float xValue);

    void clear();

    DashPathEffect getDashPathEffect();

    List<ValueFormat> getFormattersList();

    T getEntryByXY(float x, float y);

    boolean isHighlightEnabledFlag();

    float getXMin();

    HighlightConfig.PaintSpec getHighlightPaint();
}
