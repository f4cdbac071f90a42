/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): a view that draws its data sets inside a frame with an x axis and a left y axis. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    protected final Legend legend = new Legend();
    protected Description description = new Description();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String noDataText = "";
    protected float extraBottomOffset;
    /**
     * Stored only: this view handles no touches, while the library's chart pans, zooms and
     * highlights on touch when it is enabled.
     */
    private boolean touchEnabled = true;

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public T getData() { return data; }
    public void setData(T data) { this.data = data; invalidate(); }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public void setDescription(Description d) { description = d; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    /**
     * The four settings below are ignored here, while the library acts on each of them.
     */
    public void setDrawBorders(boolean b) { }
    public void setMaxVisibleValueCount(int count) { }
    public void setPinchZoom(boolean b) { }
    public void setDrawGridBackground(boolean b) { }
    /** animate the y values in, duration in ms */
    public void f(int durationMs) { invalidate(); }
    /** notify that the data changed */
    public void t() { invalidate(); }

    protected float yMin() { return axisLeft.customMin ? axisLeft.min : Math.min(0, data.yMin()); }
    protected float yMax() { float m = axisLeft.customMax ? axisLeft.max : data.yMax(); return m <= yMin() ? yMin() + 1 : m; }
    protected float xMin() { return xAxis.customMin ? xAxis.min : -0.5f; }
    protected float xMax() { return xAxis.customMax ? xAxis.max : data.xMax() + 0.5f; }
    protected float left() { return 40; }
    protected float bottom() { return getHeight() - 30 - extraBottomOffset; }
    /** The axis bounds of the frame being drawn (worked out once a frame in onDraw). */
    protected float xLow, xHigh, yLow, yHigh;
    protected float px(float x) { return left() + (x - xLow) / (xHigh - xLow) * (getWidth() - left() - 10) * Math.max(1f, viewPortHandler.scaleX()); }
    protected float py(float y) { return bottom() - (y - yLow) / (yHigh - yLow) * (bottom() - 10); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(xAxis_textPx());
        if (data == null || data.f() == 0) {
            paint.setColor(0xFF888888);
            canvas.drawText(noDataText, 10, getHeight() / 2f, paint);
            return;
        }
        xLow = xMin();
        xHigh = xMax();
        yLow = yMin();
        yHigh = yMax();
        paint.setStrokeWidth(xAxis.axisLineWidth);
        paint.setColor(xAxis.axisLineColor);
        // The x axis is always drawn at the bottom whatever its position, and the legend,
        // description and right axis are never drawn; the library draws each of these as set.
        if (xAxis.drawAxisLine) canvas.drawLine(left(), bottom(), getWidth(), bottom(), paint);
        if (axisLeft.drawAxisLine) canvas.drawLine(left(), 0, left(), bottom(), paint);
        for (float x = (float) Math.ceil(xLow); x <= xHigh; x += Math.max(1, xAxis.granularity)) {
            if (xAxis.drawGridLines) line(canvas, xAxis.gridColor, xAxis.gridLineWidth, px(x), 0, px(x), bottom());
            if (!xAxis.drawLabels) continue;
            paint.setColor(xAxis.getTextColor());
            String label = xAxis.getValueFormatter().getFormattedValue(x);
            canvas.drawText(label, px(x) - paint.measureText(label) / 2, getHeight() - 8 - extraBottomOffset, paint);
        }
        int n = Math.max(2, axisLeft.labelCount);
        for (int i = 0; axisLeft.isEnabled() && i < n; i++) {
            float y = yLow + (yHigh - yLow) * i / (n - 1);
            if (axisLeft.drawGridLines) line(canvas, axisLeft.gridColor, axisLeft.gridLineWidth, left(), py(y), getWidth(), py(y));
            if (!axisLeft.drawLabels) continue;
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(y), 2, py(y) + 4, paint);
        }
        // Limit lines are drawn before the data, so under it, whatever the behind-data flag; the
        // library draws them over the data unless that flag is set.
        for (LimitLine l : axisLeft.limitLines) {
            paint.setColor(l.lineColor);
            paint.setStrokeWidth(l.lineWidth);
            canvas.drawLine(left(), py(l.limit), getWidth(), py(l.limit), paint);
            canvas.drawText(l.label, left() + 4, py(l.limit) - 4, paint);
        }
        drawData(canvas);
    }

    private void line(Canvas canvas, int color, float width, float x0, float y0, float x1, float y1) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    private float xAxis_textPx() { return 10f * getResources().getDisplayMetrics().density; }

    protected abstract void drawData(Canvas canvas);
}
