// Stand-in for the SDK's compact/expanded end-card layout binder (the layouts are the SDK's, not rebuilt).
package com.bytedance.sdk.openadsdk.component.reward.controller;

import com.bytedance.sdk.openadsdk.component.reward.view.RewardFullBaseLayout;

public final class LayoutBinder {
    public static void bindCompact(RewardFullBaseLayout layout) { }
    public static void bindExpanded(RewardFullBaseLayout layout) { }
}
