// Stand-in for the ad SDK's adapter initialisation record (returned by the core's ak()): adapter classes initialised (a), failed (b) and attempted (c).
package com.applovin.impl.mediation;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdapterInitializations {
    private final Set<String> initialized = ConcurrentHashMap.newKeySet(), failed = ConcurrentHashMap.newKeySet(), attempted = ConcurrentHashMap.newKeySet();

    public void record(String adapterClass, boolean success) {
        attempted.add(adapterClass);
        (success ? initialized : failed).add(adapterClass);
    }
    public Collection<String> a() { return initialized; }
    public Collection<String> b() { return failed; }
    public Collection<String> c() { return attempted; }
}
