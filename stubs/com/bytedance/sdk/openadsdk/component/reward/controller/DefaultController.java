// Stand-in for the SDK's default rewarded-video template (video with the standard bars).
package com.bytedance.sdk.openadsdk.component.reward.controller;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;

public class DefaultController extends RewardBaseTemplate {
    public DefaultController(RewardContext context) { super(context); }

    @Override
    public void addToLayout(FrameLayout layout) { }
}
