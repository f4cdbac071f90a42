// Stand-in for the OM SDK session registry (AppLovin namespace): the started, unfinished sessions.
package com.iab.omid.library.applovin.internal;

import com.iab.omid.library.applovin.adsession.AdSession2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AdSessionRegistry {
    private static final AdSessionRegistry INSTANCE = new AdSessionRegistry();
    private final ArrayList<AdSession2> active = new ArrayList<>();

    public static AdSessionRegistry getInstance() { return INSTANCE; }

    public void activate(AdSession2 s) { if (!active.contains(s)) active.add(s); }
    public void remove(AdSession2 s) { active.remove(s); }

    /** The active (started, unfinished) sessions. */
    public Collection<AdSession2> getAdSessions() { return Collections.unmodifiableCollection(active); }
}
