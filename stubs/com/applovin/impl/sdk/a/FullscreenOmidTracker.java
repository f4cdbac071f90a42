// Stand-in for the ad SDK's OMID tracker of a full-screen ad (descriptive name): keeps the ad view and its friendly obstructions.
package com.applovin.impl.sdk.a;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FullscreenOmidTracker {
    private View adView;
    private final List<d> obstructions = new ArrayList<>();

    /** Starts tracking the ad view with its friendly obstructions. */
    public synchronized void a(View adView, List<d> obstructions) {
        this.adView = adView;
        this.obstructions.clear();
        if (obstructions != null) this.obstructions.addAll(obstructions);
    }
}
