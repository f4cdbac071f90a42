/* Stand-in for the app's minified copy of material-calendarview (not in the tree): shows the selected date's month; a tap picks a day. */
package com.selvelix.workout.fitness.home.jian015lite.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.time.LocalDate;

import p5.o_2;
import s8.f_2;

/**
 * Only the selected date's month is drawn, with no arrows or swiping, unlike
 * material-calendarview, which pages between months; so a tap can only pick a day of that month.
 */
public class MaterialCalendarView extends View {
    private LocalDate selected = LocalDate.now();
    private int tileW = 44, tileH = 44;
    private o_2 listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialCalendarView(Context context) {
        super(context);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedDate(f_2 date) {
        selected = date.date;
        invalidate();
    }

    public void setTileWidthDp(int dp) {
        tileW = dp;
        requestLayout();
    }

    public void setTileHeightDp(int dp) {
        tileH = dp;
        requestLayout();
    }

    public void setOnDateChangedListener(o_2 listener) {
        this.listener = listener;
    }

    private float d() {
        return getResources().getDisplayMetrics().density;
    }

    /** column of the month's first day, Sunday first */
    private int offset() {
        return selected.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
    }

    @Override
    protected void onMeasure(int w, int h) {
        setMeasuredDimension(resolveSize((int) (7 * tileW * d()), w), resolveSize((int) (7 * tileH * d()), h));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() != MotionEvent.ACTION_UP) return true;
        int col = (int) (e.getX() / (tileW * d())), row = (int) (e.getY() / (tileH * d())) - 1;
        int day = row * 7 + col - offset() + 1;
        if (row < 0 || col > 6 || day < 1 || day > selected.lengthOfMonth()) return true;
        selected = selected.withDayOfMonth(day);
        invalidate();
        if (listener != null) listener.a(this, new CalendarDay(new f_2(selected)), true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = tileW * d(), h = tileH * d();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h / 2.5f);
        paint.setColor(0xFF222222);
        canvas.drawText(selected.getMonth() + " " + selected.getYear(), getWidth() / 2f, h * 0.7f, paint);
        for (int day = 1; day <= selected.lengthOfMonth(); day++) {
            int cell = day - 1 + offset();
            float cx = (cell % 7) * w + w / 2, cy = (cell / 7 + 1) * h + h / 2;
            if (day == selected.getDayOfMonth()) {
                paint.setColor(0xFF2DBE60);
                canvas.drawCircle(cx, cy, Math.min(w, h) / 2.2f, paint);
                paint.setColor(0xFFFFFFFF);
            } else {
                paint.setColor(0xFF222222);
            }
            canvas.drawText(String.valueOf(day), cx, cy + paint.getTextSize() / 3, paint);
        }
    }
}
