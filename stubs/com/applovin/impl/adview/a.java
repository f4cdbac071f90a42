// Stand-in for the ad SDK's loading spinner view (short name): a centred progress indicator.
package com.applovin.impl.adview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class a extends FrameLayout {
    private final ProgressBar bar;

    public a(Context context, int sizeDp, int styleAttr) {
        super(context);
        bar = new ProgressBar(context, null, styleAttr);
        int px = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
        addView(bar, new LayoutParams(px, px, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    public void setColor(int color) { bar.setIndeterminateTintList(ColorStateList.valueOf(color)); }

    /** Shows it. */
    public void a() { setVisibility(View.VISIBLE); }
    /** Hides it. */
    public void b() { setVisibility(View.GONE); }
}
