/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): bars, one per entry. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * Ignored here; in the library, fit bars widens the x range by half a bar width on each side.
     */
    public void setFitBars(boolean fit) { }
    public void setDrawBarShadow(boolean b) { }

    @Override
    protected void drawData(Canvas canvas) {
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.color);
            for (BarEntry e : set.getValues()) {
                float half = (px(e.getX() + data.barWidth / 2) - px(e.getX() - data.barWidth / 2)) / 2;
                canvas.drawRect(px(e.getX()) - half, py(e.getY()), px(e.getX()) + half, py(Math.max(0, yLow)), paint);
            }
        }
    }
}
