/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): a line through the entries with a circle on each. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> v = set.getValues();
            paint.setColor(set.color);
            paint.setStrokeWidth(set.lineWidth * getResources().getDisplayMetrics().density);
            for (int i = 1; i < v.size(); i++)
                canvas.drawLine(px(v.get(i - 1).getX()), py(v.get(i - 1).getY()), px(v.get(i).getX()), py(v.get(i).getY()), paint);
            // Values are never written as text here, whatever the set's draw-values flag; the
            // library labels the points when it is set.
            if (!set.drawCircles) continue;
            paint.setColor(set.circleColor);
            for (Entry e : v) canvas.drawCircle(px(e.getX()), py(e.getY()), set.circleRadius, paint);
        }
    }
}
