// Stand-in for the SDK's click listener of video screens: a click handler that also gets the interaction type and view size, over several touch views.
package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.util.ArrayList;
import java.util.List;

public class ClickEventListener extends BaseClickHandler {
    public final List<View> touchViews = new ArrayList<>();
    protected int interactionType;
    protected int width;
    protected int height;
    private NativeVideoClickHandler.VideoProgressProvider progressProvider;

    public ClickEventListener(Context context, AdModel model, String tag, int slotType) { super(context, model, tag, slotType); }

    public void addTouchView(View view) {
        if (view != null) {
            touchViews.add(view);
            view.setOnTouchListener(this);
        }
    }

    public void setVideoProgressProvider(NativeVideoClickHandler.VideoProgressProvider provider) { progressProvider = provider; }

    public long getVideoProgress() { return progressProvider == null ? 0 : progressProvider.getVideoProgress(); }

    public void onClick(View view, float downX, float downY, float upX, float upY, SparseArray<AdClickBase.TouchInfo> touchInfos,
                        int interactionType, int width, int height, boolean isCustom) {
        super.onClick(view, downX, downY, upX, upY, touchInfos, isCustom);
    }

    @Override
    public void onClick(View view, float downX, float downY, float upX, float upY, SparseArray<AdClickBase.TouchInfo> touchInfos, boolean isCustom) {
        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
        }
        onClick(view, downX, downY, upX, upY, touchInfos, interactionType, width, height, isCustom);
    }
}
