// Stand-in for the OM SDK ad session (Pangle namespace): its configuration and context; the view and state are the session's (a).
package com.iab.omid.library.bytedance2.adsession;

import android.view.View;

public final class AdSession extends a {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
        if (context != null && context.webView != null) registerAdView(context.webView);
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public View getAdView() { return c(); }

    /**
     * Empty here, while the OM SDK records the view as a friendly obstruction.
     */
    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) { }

    public boolean isStarted() { return h(); }
}
