package chart.axis;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import format.AxisLabelFormatter;
import format.DecimalAxisFormatter;
import overlay.StringDecoder;
import utils.ChartUtils;

/**
 * Baseclass of all axes
 */
public abstract class ChartAxis extends AxisBase {

    public ChartAxis() {
        this.textSize = ChartUtils.dpToPx(10f);
        this.spaceLeft = ChartUtils.dpToPx(5f);
        this.spaceRight = ChartUtils.dpToPx(5f);
        limitLines = new ArrayList<>();
    }

    /** label centering only applies while this is above 0 */
    public int entryCount;

    /** the number of decimal digits used by the default formatter */
    public int decimals;

    /** the number of label entries the axis should have, default 6 */
    public int labelCount = 6;

    public float[] entries = new float[0];

    /** the values that are formatted into labels */
    public float[] labels = new float[0];

    /** the formatter used for the labels */
    public AxisLabelFormatter valueFormatter;

    /** the color of the grid lines */
    public int gridColor = Color.GRAY;

    /** the width of the grid lines */
    public float gridLineWidth = 1f;

    /** the color of the axis line */
    public int axisLineColor = Color.GRAY;

    /** the width of the axis line */
    public float axisLineWidth = 1f;

    /** if true, the grid lines will be drawn */
    public boolean drawGridLines = true;

    /** if true, the axis line will be drawn */
    public boolean drawAxisLine = true;

    /** if true, the labels of this axis will be drawn */
    public boolean drawLabels = true;

    /**
     * the grid line dash path effect
     */
    public DashPathEffect gridDashPath = null;

    /** if true, limit lines will be drawn */
    public boolean drawLimitLines = false;

    /**
     * the limit lines added to this axis
     */
    public List<LimitLine> limitLines;

    /**
     * the axis line dash path effect
     */
    public DashPathEffect axisLineDashPath = null;

    public boolean drawLabelsEnabled = true;

    /**
     * the granularity of the axis, default 1
     */
    public float granularity = 1f;

    /**
     * true once a granularity has been set
     */
    public boolean hasGranularity = false;

    /**
     * if true, the labels of the axis are centered
     */
    public boolean centerAxisLabels = false;

    /** if true, the label count was forced */
    public boolean forceLabels = false;

    /**
     * Space added below the minimum and above the maximum when they are not custom
     */
    public float spaceMin = 0f;
    public float spaceMax = 0f;

    /**
     * Are the min/max values custom set by the user
     */
    public boolean hasCustomMax = false;
    public boolean hasCustomMin = false;

    /**
     * the maximum of the axis
     */
    public float customMax = 0f;

    /**
     * the minimum of the axis
     */
    public float customMin = 0f;

    /**
     * the distance between minimum and maximum
     */
    public float axisRange = 0f;

    /**
     * Removes all LimitLines from the axis.
     */
    public void clearLimitLines() {
        limitLines.clear();
    }

    /** Resets the custom axis maximum set via
     * {@link #setAxisMaximum(float)}.
     */
    public void resetCustomMax() {
        hasCustomMax = false;
    }

    /** Resets the custom axis minimum set via
     * {@link #setAxisMinimum(float)}.
     */
    public void resetCustomMin() {
        hasCustomMin = false;
    }

    /** sets a custom minimum value for this axis */
    public void setAxisMinimum(float min) {
        this.hasCustomMin = true;
        this.customMin = min;
        this.axisRange = Math.abs(customMax - min);
    }

    /** sets a custom maximum value for this axis */
    public void setAxisMaximum(float max) {
        this.hasCustomMax = true;
        this.customMax = max;
        this.axisRange = Math.abs(max - customMin);
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabelsEnabled;
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }

    public boolean isDrawLimitLines() {
        return drawLimitLines;
    }

    public boolean isForceLabels() {
        return forceLabels;
    }

    public boolean isGranularityEnabled() {
        return hasGranularity;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPath;
    }

    public DashPathEffect getAxisLineDashPathEffect() {
        return axisLineDashPath;
    }

    public float getGranularity() {
        return granularity;
    }

    /**
     * Are the labels centered?
     *
     * @return
     */
    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels && entryCount > 0;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /** Adds a limit line; logs an error once there are more than 6. */
    public void addLimitLine(LimitLine l) {
        limitLines.add(l);

        if (limitLines.size() > 6) {
            Log.e(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public void setDrawLimitLines(boolean enabled) {
        drawLimitLines = enabled;
    }

    /**
     * Sets the granularity and marks it as set.
     *
     * @param granularity
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.hasGranularity = true;
    }

    /**
     * Sets the formatter used for axis labels; null selects a decimal formatter.
     *
     * @param f The formatter used for axis labels
     */
    public void setValueFormatter(AxisLabelFormatter f) {
        if (f == null) {
            this.valueFormatter = new DecimalAxisFormatter(decimals);
        }
        else {
            this.valueFormatter = f;
        }
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    /** Sets the width of the grid lines in dp. */
    public void setGridLineWidth(float width) {
        this.gridLineWidth = ChartUtils.dpToPx(width);
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    /** Sets the width of the axis line in dp. */
    public void setAxisLineWidth(float width) {
        this.axisLineWidth = ChartUtils.dpToPx(width);
    }

    /**
     * sets the number of label entries, max = 25, min = 2, and clears the forced flag
     *
     * @param count the number of labels
     */
    public void setLabelCount(int count) {
        if (count > 25) {
            count = 25;
        }
        if (count < 2) {
            count = 2;
        }

        this.labelCount = count;
        this.forceLabels = false;
    }

    /**
     * Sets the label count and whether it is forced.
     *
     * @param count        label count
     * @param force        true if label count is forced
     */
    public void setLabelCountForced(int count, boolean force) {
        setLabelCount(count);
        this.forceLabels = force;
    }

    public void setSpaceMax(float spaceMax) {
        this.spaceMax = spaceMax;
    }

    public void setSpaceMin(float spaceMin) {
        this.spaceMin = spaceMin;
    }

    /**
     * Returns the longest formatted label.
     *
     * @return
     */
    public String getLongestLabel() {

        String longest = "";

        for (int i = 0; i < labels.length; i++) {
            final String text = getFormattedLabel(i);

            if (text == null) {
                continue;
            }

            if (longest.length() < text.length()) {
                longest = text;
            }
        }
        return longest;
    }

    /** Formats the label at the given index, or returns "" if the index is out of range. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= labels.length) {
            return "";
        } else {
            return getValueFormatter().getFormattedValue(labels[index], this);
        }
    }

    /**
     * Returns the formatter, replacing it with a decimal formatter if none is set or the
     * decimal formatter uses another number of digits.
     *
     * @return
     */
    public AxisLabelFormatter getValueFormatter() {
        if (valueFormatter == null ||
                (valueFormatter instanceof DecimalAxisFormatter
                        && ((DecimalAxisFormatter) valueFormatter).getDecimalDigits() != this.decimals)) {
            valueFormatter = new DecimalAxisFormatter(this.decimals);
        }

        return valueFormatter;
    }

    /**
     * Calculates the minimum, maximum and range of the axis from the data values.
     *
     * @param min the data minimum
     * @param max the data maximum
     */
    public void calculate(float min, float max) {

        // if custom, use value as is, else use data value
        float mn = hasCustomMin ? customMin : (min - spaceMin);
        float mx = hasCustomMax ? customMax : (max + spaceMax);

        // temporary range (before calculations)
        final float range = Math.abs(mx - mn);

        // in case all values are equal
        if (range == 0f) {
            mx = mx + 1f;
            mn = mn - 1f;
        }

        customMin = mn;
        customMax = mx;
        axisRange = Math.abs(customMin - customMax);
    }
}
