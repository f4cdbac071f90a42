// Stand-in for the SDK's touch/click base listener: records the touch and hands the click to onClick.
package com.bytedance.sdk.openadsdk.core.click;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

public abstract class AdClickBase implements View.OnTouchListener, View.OnClickListener {
    public static class TouchInfo {
        public final int action;
        public final double size;
        public final double pressure;
        public final long time;

        public TouchInfo(int action, double size, double pressure, long time) {
            this.action = action;
            this.size = size;
            this.pressure = pressure;
            this.time = time;
        }
    }

    public int clickStyle;
    public int touchArea;
    public int clickArea;
    public long downTime;
    public long upTime;
    private float downX, downY, upX, upY;
    private final SparseArray<TouchInfo> touches = new SparseArray<>();

    public abstract void onClick(View view, float downX, float downY, float upX, float upY,
                                 SparseArray<TouchInfo> touchInfos, boolean isCustom);

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getRawX();
            downY = e.getRawY();
            downTime = System.currentTimeMillis();
            touches.clear();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            upX = e.getRawX();
            upY = e.getRawY();
            upTime = System.currentTimeMillis();
        }
        touches.put(touches.size(), new TouchInfo(e.getActionMasked(), e.getSize(), e.getPressure(), System.currentTimeMillis()));
        return false;
    }

    @Override
    public void onClick(View v) {
        onClick(v, downX, downY, upX, upY, touches, true);
    }
}
