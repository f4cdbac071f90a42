// Stand-in for the OM SDK ad events (AppLovin namespace): impression and loaded, once each.
package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.applovin.utils.Validator;
import com.iab.omid.library.applovin.adsession.media.VastProperties;

public final class AdEvents {
    private final AdSession2 session;
    private boolean impression, loaded;

    private AdEvents(AdSession2 session) { this.session = session; }

    public static AdEvents createAdEvents(AdSession adSession) {
        Validator.checkNotNull(adSession, "AdSession is null");
        return new AdEvents((AdSession2) adSession);
    }

    /**
     * Only a flag is set here; the OM SDK also sends the impression event to the session's
     * measurement script.
     */
    public void impressionOccurred() {
        if (!session.isRunning()) throw new IllegalStateException("AdSession is not started");
        impression = true;
    }

    public void loaded() { loaded(null); }

    public void loaded(VastProperties properties) {
        if (!session.isRunning()) throw new IllegalStateException("AdSession is not started");
        if (loaded) throw new IllegalStateException("Loaded event can only be sent once");
        loaded = true;
        session.setLoaded();
    }

    public boolean hasImpression() { return impression; }
}
