// Stand-in for the SDK's rewarded-video bottom bar: the bar view and its click listeners.
package com.bytedance.sdk.openadsdk.component.reward.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class RewardBarView {
    private final FrameLayout barView;

    public RewardBarView(Context context) { barView = new FrameLayout(context); }

    public View getBarView() { return barView; }

    public void setClickListeners(View.OnTouchListener touch, View.OnClickListener click, View.OnClickListener barClick) {
        barView.setOnTouchListener(touch);
        barView.setOnClickListener(click);
        barView.setTag(barView.getId(), barClick);
    }
}
