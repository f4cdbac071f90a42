// Stand-in for the OM SDK ad session (AppLovin namespace): created from a configuration and a context.
package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.applovin.utils.Validator;
import android.view.View;

public abstract class AdSession {
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!com.iab.omid.library.applovin.Omid.isActive()) throw new IllegalStateException("Method called before OM SDK activation");
        Validator.checkNotNull(configuration, "AdSessionConfiguration is null");
        Validator.checkNotNull(context, "AdSessionContext is null");
        return new AdSession2(configuration, context);
    }

    public abstract void start();
    public abstract void finish();
    public abstract void registerAdView(View adView);
    public abstract void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason);
    public abstract String getAdSessionId();
}
