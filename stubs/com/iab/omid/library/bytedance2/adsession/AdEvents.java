// Stand-in for the OM SDK ad events (Pangle namespace): impression and loaded signals of a session.
package com.iab.omid.library.bytedance2.adsession;

public final class AdEvents {
    private final AdSession session;
    private boolean impression;
    private boolean loaded;

    private AdEvents(AdSession session) { this.session = session; }

    /**
     * Always new here; the OM SDK throws once the session has AdEvents.
     */
    public static AdEvents createAdEvents(AdSession session) { return new AdEvents(session); }

    public void impressionOccurred() {
        if (!session.isStarted()) throw new IllegalStateException("AdSession is not started");
        impression = true;
    }

    public void loaded() { loaded = true; }

    public boolean hasImpression() { return impression; }

    public boolean isLoaded() { return loaded; }
}
