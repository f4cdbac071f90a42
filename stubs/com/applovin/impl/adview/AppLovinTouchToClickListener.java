// Stand-in for the ad SDK's touch-to-click listener: turns a touch sequence into a click at the configured stage.
package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.view.View;

public class AppLovinTouchToClickListener implements View.OnTouchListener {
    public enum ClickRecognitionState { DISABLED, ACTION_DOWN, ACTION_POINTER_UP, ACTION_UP }

    public interface OnClickListener {
        void onClick(View view, MotionEvent event);
    }

    private final ClickRecognitionState state;
    private final OnClickListener listener;

    public AppLovinTouchToClickListener(ClickRecognitionState state, OnClickListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        boolean click = (state == ClickRecognitionState.ACTION_DOWN && action == MotionEvent.ACTION_DOWN)
                || (state == ClickRecognitionState.ACTION_POINTER_UP && action == MotionEvent.ACTION_POINTER_UP)
                || (state == ClickRecognitionState.ACTION_UP && action == MotionEvent.ACTION_UP);
        if (click && listener != null) listener.onClick(v, event);
        return click;
    }
}
