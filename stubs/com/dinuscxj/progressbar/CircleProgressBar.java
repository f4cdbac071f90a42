/* Stand-in for dinuscxj CircleProgressBar (not served): a ring filled progress/max with a centre label. */
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private int progress;
    private int max = 100;
    private ProgressFormatter formatter = (p, m) -> (m == 0 ? 0 : p * 100 / m) + "%";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
    }

    /**
     * The attributes are handed to View only: ring colours and widths are fixed in onDraw, while
     * the library's bar reads its style, colours and stroke from XML attributes.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgressFormatter(ProgressFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF2DBE60);
        canvas.drawArc(oval, -90, max == 0 ? 0 : 360f * progress / max, false, paint);
        if (formatter == null) return;
        CharSequence text = formatter.format(progress, max);
        if (text == null) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF222222);
        paint.setTextSize(getHeight() / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text.toString(), getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
