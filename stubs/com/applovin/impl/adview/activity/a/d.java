// Stand-in for the ad SDK's layout of a playable full-screen ad (short name): ad view filling the window, mute and countdown buttons, close button, spinner and overlay.
package com.applovin.impl.adview.activity.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.o_2;

public class d {
    private final Activity activity;
    private FrameLayout root;

    public d(e ad, Activity activity, o_2 sdk) {
        this.activity = activity;
    }

    public void a(@Nullable View mute, @Nullable View countdown, @Nullable View close, @Nullable View spinner,
                  @Nullable OverlayView overlay, View adView, @Nullable ViewGroup parent) {
        root = new FrameLayout(activity);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        root.addView(adView, new FrameLayout.LayoutParams(match, match));
        int size = (int) (30 * activity.getResources().getDisplayMetrics().density);
        if (spinner != null) root.addView(spinner, new FrameLayout.LayoutParams(match, match));
        if (mute != null) root.addView(mute, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        if (countdown != null) root.addView(countdown, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        if (close != null) root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        if (overlay != null) root.addView(overlay, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.START));
        if (parent != null) parent.addView(root);
        else activity.setContentView(root);
    }

    public void a(@Nullable View endView) {
        if (root != null && endView != null && endView.getParent() == null) {
            root.addView(endView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
