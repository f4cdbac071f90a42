// Stand-in for the OM SDK ad session (Pangle namespace): its state, ad view and friendly obstructions.
package com.iab.omid.library.bytedance2.adsession;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    private final Map<View, FriendlyObstructionPurpose> obstructions = new LinkedHashMap<>();
    private View adView;
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
        if (context != null && context.webView != null) adView = context.webView;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) { if (!finished) adView = view; }

    public View getAdView() { return adView; }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
        if (!finished && view != null) obstructions.put(view, purpose);
    }

    public Map<View, FriendlyObstructionPurpose> getFriendlyObstructions() { return obstructions; }

    public void start() { if (!finished) started = true; }

    public void finish() {
        finished = true;
        adView = null;
        obstructions.clear();
    }

    public boolean isStarted() { return started; }

    public boolean isFinished() { return finished; }
}
