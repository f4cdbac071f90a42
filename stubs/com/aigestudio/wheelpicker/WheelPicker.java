/* Stand-in for aigestudio WheelPicker (not served): a vertical list of items; dragging scrolls it and reports the item in the middle. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<?> data = new ArrayList<>();
    private int selected;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downSelected;

    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<?> getData() {
        return data;
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selected = Math.min(selected, Math.max(0, this.data.size() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The animated flag is ignored here and the picker jumps straight to the item, whereas the
     * library's picker scrolls there when the flag is true.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        if (data.isEmpty()) return;
        selected = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    /**
     * There are always five rows here, whereas the library's picker takes its number of visible
     * items from a setting.
     */
    private float itemHeight() {
        return getHeight() / 5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            downSelected = selected;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_UP) {
            setSelectedItemPosition(downSelected - Math.round((e.getY() - downY) / itemHeight()), false);
            if (e.getAction() == MotionEvent.ACTION_UP && listener != null && !data.isEmpty())
                listener.onItemSelected(this, data.get(selected), selected);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(itemHeight() * 0.6f);
        for (int i = -2; i <= 2; i++) {
            int p = selected + i;
            if (p < 0 || p >= data.size()) continue;
            paint.setColor(i == 0 ? 0xFF222222 : 0xFFAAAAAA);
            canvas.drawText(String.valueOf(data.get(p)), getWidth() / 2f, getHeight() / 2f + i * itemHeight() + paint.getTextSize() / 3, paint);
        }
    }
}
