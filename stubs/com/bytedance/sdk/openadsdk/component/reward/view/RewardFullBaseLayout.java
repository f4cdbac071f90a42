// Stand-in for the SDK's rewarded-video root layout: a frame the templates add their views to.
package com.bytedance.sdk.openadsdk.component.reward.view;

import android.content.Context;
import android.widget.FrameLayout;

public class RewardFullBaseLayout extends FrameLayout {
    public RewardFullBaseLayout(Context context) { super(context); }
}
