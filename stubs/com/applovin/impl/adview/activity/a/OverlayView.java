// Stand-in for the ad SDK's full-screen overlay indicator view (descriptive name): shown on top of the ad, not part of the creative.
package com.applovin.impl.adview.activity.a;

import android.content.Context;
import android.view.View;

public class OverlayView extends View {
    private final String identifier;

    public OverlayView(Context context, String identifier) {
        super(context);
        this.identifier = identifier;
        setVisibility(View.GONE);
    }

    /** Shows it. */
    public void a() { setVisibility(View.VISIBLE); }

    /** Whether it is shown. */
    public boolean b() { return getVisibility() == View.VISIBLE; }

    public String getIdentifier() { return identifier; }
}
