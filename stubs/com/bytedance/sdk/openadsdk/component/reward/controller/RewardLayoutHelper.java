// Stand-in for the SDK's vertical-layout rewarded template: it applies to ads marked for it.
package com.bytedance.sdk.openadsdk.component.reward.controller;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardFullBaseLayout;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class RewardLayoutHelper extends RewardBaseTemplate {
    public RewardLayoutHelper(RewardContext context) { super(context); }

    public static boolean isSupported(AdModel ad) { return ad != null && ad.getLayoutStyle() == 1; }

    public static void bindLayout(AdModel ad, RewardFullBaseLayout layout) { }

    @Override
    public void addToLayout(FrameLayout layout) { }
}
