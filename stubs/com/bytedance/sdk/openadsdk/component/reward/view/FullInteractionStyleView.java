// Stand-in for the SDK's full-screen interaction-style view: a root view with a video container.
package com.bytedance.sdk.openadsdk.component.reward.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class FullInteractionStyleView {
    public static class Slot { }

    public interface DownloadListener { }

    private final FrameLayout root;
    private final FrameLayout videoContainer;
    private DownloadListener downloadListener;
    public boolean mute;
    public AdModel model;

    public FullInteractionStyleView(Context context, Slot slot) {
        root = new FrameLayout(context);
        videoContainer = new FrameLayout(context);
        root.addView(videoContainer);
    }

    public FrameLayout getVideoContainer() { return videoContainer; }
    public FrameLayout getInteractionStyleRootView() { return root; }
    public void setIsMute(boolean mute) { this.mute = mute; }
    public void setDownloadListener(DownloadListener listener) { downloadListener = listener; }

    public void init(AdModel model, String slotId, int slotType, Object adConfig, Object styleConfig) { this.model = model; }
}
