// Stand-in for the ad SDK's layout of a non-video full-screen ad (short name): ad view filling the window, close button and overlay on top.
package com.applovin.impl.adview.activity.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.o_2;

public class b_2 {
    private final e ad;
    private final Activity activity;
    private final o_2 sdk;
    private FrameLayout root;

    public b_2(e ad, Activity activity, o_2 sdk) {
        this.ad = ad;
        this.activity = activity;
        this.sdk = sdk;
    }

    /** Lays the views out in the parent, or as the activity's content when there is none. */
    public void a(@Nullable View closeButton, @Nullable OverlayView overlay, View adView, @Nullable ViewGroup parent) {
        root = new FrameLayout(activity);
        root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int size = (int) (30 * activity.getResources().getDisplayMetrics().density);
        if (closeButton != null) root.addView(closeButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        if (overlay != null) root.addView(overlay, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.START));
        if (parent != null) parent.addView(root);
        else activity.setContentView(root);
    }

    /** Adds the post-completion view, when there is one, over the ad. */
    public void a(@Nullable View endView) {
        if (root != null && endView != null && endView.getParent() == null) {
            root.addView(endView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
