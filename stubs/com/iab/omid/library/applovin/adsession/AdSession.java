// Stand-in for the OM SDK ad session (AppLovin namespace): created from a configuration and a context.
package com.iab.omid.library.applovin.adsession;

import android.view.View;

public abstract class AdSession {
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!com.iab.omid.library.applovin.Omid.isActive()) throw new IllegalStateException("Method called before OM SDK activation");
        if (configuration == null) throw new IllegalArgumentException("AdSessionConfiguration is null");
        if (context == null) throw new IllegalArgumentException("AdSessionContext is null");
        return new AdSession2(configuration, context);
    }

    public abstract void start();
    public abstract void finish();
    public abstract void registerAdView(View adView);
    public abstract void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason);
    public abstract void removeAllFriendlyObstructions();
    public abstract String getAdSessionId();
}
