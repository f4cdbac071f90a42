// Stand-in for the ad SDK's OM session tracker base: creates the session for an ad view, runs tracking calls on it, finishes it.
package com.applovin.impl.sdk.omid;

import android.view.View;
import android.webkit.WebView;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.iab.omid.library.applovin.adsession.AdEvents;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

public abstract class OmidTrackerBase {
    protected final AppLovinAdBase ad;
    protected final SdkContext context;
    protected final Logger logger;
    protected final String tag;
    protected AdSession adSession;
    protected AdEvents adEvents;
    private boolean started;

    public OmidTrackerBase(AppLovinAdBase ad) {
        this.ad = ad;
        this.context = ad.getSdk();
        this.logger = context.getLogger();
        this.tag = "AdSession:" + ad.getAdIdNumber();
    }

    public abstract AdSessionConfiguration createAdSessionConfiguration();

    public abstract AdSessionContext createAdSessionContext(WebView webView);

    public void attachSession(AdSession session) { }

    /** Creates and starts the session on the ad view (nothing when OM is not active). */
    public void startTracking(View adView, WebView webView) {
        if (started || !context.getOmidManager().isActive()) return;
        AdSessionConfiguration configuration = createAdSessionConfiguration();
        AdSessionContext sessionContext = createAdSessionContext(webView);
        if (configuration == null || sessionContext == null) return;
        try {
            adSession = AdSession.createAdSession(configuration, sessionContext);
            if (adView != null) adSession.registerAdView(adView);
            adEvents = AdEvents.createAdEvents(adSession);
            attachSession(adSession);
            adSession.start();
            started = true;
        } catch (Throwable th) {
            logger.error(tag, "Failed to start OM session", th);
        }
    }

    public void trackLoaded() { runTracking("loaded", () -> adEvents.loaded()); }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose) {
        runTracking("obstruction", () -> adSession.addFriendlyObstruction(view, purpose, null));
    }

    public void stopTracking() {
        runTracking("finish", () -> adSession.finish());
        adSession = null;
        adEvents = null;
        started = false;
    }

    public boolean isTracking() { return started && adSession != null; }

    /** Runs one tracking call on the live session; failures are logged. */
    protected void runTracking(String name, Runnable call) {
        if (adSession == null) return;
        try {
            call.run();
        } catch (Throwable th) {
            logger.error(tag, "Failed to track " + name, th);
        }
    }
}
