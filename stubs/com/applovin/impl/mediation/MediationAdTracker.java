// Stand-in for the ad SDK's mediated-ad load notifier (descriptive name; mediation.h_2 is its short name): listeners are told when a mediated ad has loaded.
package com.applovin.impl.mediation;

import com.applovin.impl.mediation.ads.MediatedAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediationAdTracker {
    public interface Listener {
        void onAdLoaded(MediatedAd ad);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
    public void removeListener(Listener l) { listeners.remove(l); }
    public void onAdLoaded(MediatedAd ad) { for (Listener l : listeners) l.onAdLoaded(ad); }
}
