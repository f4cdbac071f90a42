// Stand-in for the ad SDK's touch-to-click listener: turns a touch sequence into a click (at its point) at the configured stage.
package com.applovin.impl.adview;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.c.b_2;

public class AppLovinTouchToClickListener implements View.OnTouchListener {
    public enum ClickRecognitionState { DISABLED, ACTION_DOWN, ACTION_POINTER_UP, ACTION_UP }

    public interface OnClickListener {
        void onClick(View view, PointF point);
    }

    private final ClickRecognitionState state;
    private final OnClickListener listener;

    public AppLovinTouchToClickListener(ClickRecognitionState state, OnClickListener listener) {
        this.state = state;
        this.listener = listener;
    }

    /** The stage is the setting's ordinal. */
    public AppLovinTouchToClickListener(SdkContext sdk, b_2<Integer> stageKey, Context context, OnClickListener listener) {
        this(ClickRecognitionState.values()[sdk.a(stageKey)], listener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        boolean click = (state == ClickRecognitionState.ACTION_DOWN && action == MotionEvent.ACTION_DOWN)
                || (state == ClickRecognitionState.ACTION_POINTER_UP && action == MotionEvent.ACTION_POINTER_UP)
                || (state == ClickRecognitionState.ACTION_UP && action == MotionEvent.ACTION_UP);
        if (click && listener != null) listener.onClick(v, new PointF(event.getRawX(), event.getRawY()));
        return click;
    }
}
