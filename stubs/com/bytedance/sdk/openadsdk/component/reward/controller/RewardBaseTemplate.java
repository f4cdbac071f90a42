// Stand-in for the SDK's base of the rewarded/full-screen templates: the reward and end-card state, the buttons and the layout hooks.
package com.bytedance.sdk.openadsdk.component.reward.controller;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.render.ExpressRenderError;
import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.view.FullInteractionStyleView;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardFullBaseLayout;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardViewControls;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public abstract class RewardBaseTemplate {
    protected final RewardContext mContext;
    protected final AdModel model;
    protected final RewardViewControls.BottomBar bottomBar = new RewardViewControls.BottomBar();
    protected final RewardViewControls controls = new RewardViewControls();
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected Dialog dialog;
    protected FullInteractionStyleView.Slot interactionSlot;
    protected FullInteractionStyleView.DownloadListener downloadListener;
    protected Object adConfig;
    protected Object styleConfig;

    protected RewardBaseTemplate(RewardContext context) {
        this.mContext = context;
        this.model = context.adModel;
    }

    public abstract void addToLayout(FrameLayout layout);

    public void onPrepare() { }
    public void onPlayStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void setupButtons() { }
    public boolean hasEndCard() { return true; }
    public boolean canSkip() { return model.isSkippable(); }
    public boolean canClose() { return true; }
    public boolean isRewarded() { return mContext.rewardGranted; }
    public void onRewardComplete(int duration, long stayTime) { mContext.rewardGranted = true; }
    public void onJsEvent(ExpressRenderError error) { }

    /** The layout the template shows in: the template's views go into it. */
    public void showLayout(RewardFullBaseLayout layout) { addToLayout(layout); }

    public MuteListener createMuteListener() {
        return new MuteListener() {
            @Override
            public void onMuteChanged(boolean isMute) { }
        };
    }

    // The page controller's calls, under their obfuscated names: page load, progress, errors, mute and visibility (nothing reads what they tell).
    public final org.json.JSONObject pageData = new org.json.JSONObject();

    public void a(String source, AdModel ad, int mode) { }
    /** Seconds the page may take to load. */
    public int j() { return 10; }
    public void g() { }
    public void f(boolean success) { }
    public void c(int progress) { }
    public void b(String url) { }
    public void c(String url) { }
    public void a(int code, String description, String url) { }
    public void a(boolean mainFrame, String url, int status) { }
    public void a(android.webkit.DownloadListener listener) { }
    public void a(com.bytedance.sdk.openadsdk.i.e listener) { }
    public org.json.JSONObject o() { return pageData; }
    public void c() { }
    public void e() { }
    public void e(boolean mute) { }
    public void d(boolean visible) { }

    /** The video part is over: the end card (or close) follows. */
    public void finishPlayback() {
        mContext.endCardShown = hasEndCard();
    }
}
