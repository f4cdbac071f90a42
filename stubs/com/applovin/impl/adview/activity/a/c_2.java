// Stand-in for the ad SDK's layout of a video full-screen ad (short name): video and ad view in the window, controls, buttons and progress bars on top.
package com.applovin.impl.adview.activity.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.o_2;

public class c_2 {
    private final Activity activity;
    private FrameLayout root;

    public c_2(e ad, Activity activity, o_2 sdk) {
        this.activity = activity;
    }

    private FrameLayout.LayoutParams corner(int gravity) {
        int size = (int) (30 * activity.getResources().getDisplayMetrics().density);
        return new FrameLayout.LayoutParams(size, size, gravity);
    }

    private void add(@Nullable View v, FrameLayout.LayoutParams lp) {
        if (v != null && v.getParent() == null) root.addView(v, lp);
    }

    /** The video layout: mute, countdown/close, controls, spinner, progress, countdown circle, video, ad view, overlay, end view. */
    public void a(@Nullable View mute, @Nullable View countdown, @Nullable View controls, @Nullable View spinner, @Nullable View progress,
                  @Nullable View circle, View video, View adView, @Nullable OverlayView overlay, @Nullable View endView, @Nullable ViewGroup parent) {
        root = new FrameLayout(activity);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        add(video, new FrameLayout.LayoutParams(match, match, Gravity.CENTER));
        add(controls, new FrameLayout.LayoutParams(match, match));
        add(spinner, new FrameLayout.LayoutParams(match, match));
        add(progress, new FrameLayout.LayoutParams(match, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        add(mute, corner(Gravity.TOP | Gravity.START));
        add(countdown, corner(Gravity.TOP | Gravity.END));
        add(circle, corner(Gravity.TOP | Gravity.START));
        add(overlay, corner(Gravity.BOTTOM | Gravity.START));
        add(endView, new FrameLayout.LayoutParams(match, match));
        if (adView != null) {
            adView.setVisibility(View.GONE);
            add(adView, new FrameLayout.LayoutParams(match, match));
        }
        if (parent != null) parent.addView(root);
        else activity.setContentView(root);
    }

    /** After the video: the ad view with its close button, overlay and progress. */
    public void a(@Nullable View close, @Nullable OverlayView overlay, View adView, @Nullable View progress) {
        if (root == null) return;
        adView.setVisibility(View.VISIBLE);
        add(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        add(close, corner(Gravity.TOP | Gravity.END));
        if (close != null) close.bringToFront();
    }

    /** Removes a view that is done with. */
    public void a(@Nullable View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
