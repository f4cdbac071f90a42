// Stand-in for the ad SDK's mediated-ad load notifier under its short name; the one notifier is MediationAdTracker, a is its listener for short-named mediated ads.
package com.applovin.impl.mediation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class h_2 extends MediationAdTracker {
    public interface a {
        void a(com.applovin.impl.mediation.a.a mediatedAd);
    }

    private final List<a> shortListeners = new CopyOnWriteArrayList<>();

    public void a(a l) { if (l != null && !shortListeners.contains(l)) shortListeners.add(l); }
    public void b(a l) { shortListeners.remove(l); }
    /** A short-named mediated ad has loaded. */
    public void a(com.applovin.impl.mediation.a.a ad) { for (a l : shortListeners) l.a(ad); }
}
