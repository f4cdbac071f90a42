// Stand-in for the SDK's base of the native end-card templates: the ad, top bar, player controls and the layout hooks.
package com.bytedance.sdk.openadsdk.component.reward.controller;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardFullBaseLayout;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardViewControls;
import com.bytedance.sdk.openadsdk.core.interaction.InteractionListener;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public abstract class BaseTemplate extends RewardBaseTemplate {
    protected final RewardContext rewardContext;
    protected final AdModel adInfo;
    protected final RewardViewControls.TopBar topBar = new RewardViewControls.TopBar();
    protected final RewardViewControls.PlayerControl playerControl = new RewardViewControls.PlayerControl();
    protected InteractionListener interactionListener;

    protected BaseTemplate(RewardContext context) {
        super(context);
        this.rewardContext = context;
        this.adInfo = context.adModel;
    }

    public boolean isEndCardOnly() { return false; }
    public void setupTopBar() { }
    public boolean isClickable() { return false; }
    public void attach(FrameLayout layout) { }
    public void applyLayout(RewardFullBaseLayout layout) { attach(layout); }

    @Override
    public void addToLayout(FrameLayout layout) { attach(layout); }

    @Override
    public void showLayout(RewardFullBaseLayout layout) { applyLayout(layout); }

    @Override
    public void setupButtons() { setupTopBar(); }
}
