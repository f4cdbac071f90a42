// Stand-in for the OM SDK session registry (AppLovin namespace).
package com.iab.omid.library.applovin.internal;

import com.iab.omid.library.applovin.adsession.AdSession2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AdSessionRegistry {
    private static final AdSessionRegistry INSTANCE = new AdSessionRegistry();
    private final ArrayList<AdSession2> sessions = new ArrayList<>();
    private final ArrayList<AdSession2> active = new ArrayList<>();

    public static AdSessionRegistry getInstance() { return INSTANCE; }

    public void add(AdSession2 s) { if (!sessions.contains(s)) sessions.add(s); }
    public void activate(AdSession2 s) { add(s); if (!active.contains(s)) active.add(s); }
    public void remove(AdSession2 s) { sessions.remove(s); active.remove(s); }

    /** The active (started, unfinished) sessions. */
    public Collection<AdSession2> getAdSessions() { return Collections.unmodifiableCollection(active); }
    public Collection<AdSession2> getAllAdSessions() { return Collections.unmodifiableCollection(sessions); }
}
