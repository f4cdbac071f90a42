/*
 * Contract for a line-chart data set of plain Entry values: line width and dash, per-index circle
 * colors with their count, circle radii, fill style and color, and the draw mode with a cubic
 * toggle.
 */
package chart.dataset;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

import entries.LineStyle;
import render.DrawMode;

public interface LineDataSetSpec extends LineDataSetBase<Entry> {

    float getLineWidth();

    int getCircleColorAt(int index);

    DashPathEffect getDashPathEffectLine();

    boolean isDrawCircles();

    float getCircleRadius();

    float getCircleHoleRadius();

    LineStyle.FillStyle getFillStyle();

    boolean isDrawFilled();

    int getFillColor();

    DrawMode getMode();

    boolean isDrawCubic();

    int getCircleColorCount();
}
