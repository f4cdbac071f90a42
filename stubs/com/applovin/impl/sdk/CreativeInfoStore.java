// Stand-in for the ad SDK's per-creative server info (returned by aj()): bundles kept by creative id.
package com.applovin.impl.sdk;

import android.os.Bundle;

import java.util.concurrent.ConcurrentHashMap;

public class CreativeInfoStore {
    private final ConcurrentHashMap<String, Bundle> infos = new ConcurrentHashMap<>();

    public void put(String creativeId, Bundle info) { if (creativeId != null && info != null) infos.put(creativeId, info); }

    /** A copy of the creative's info, or null. */
    public Bundle a(String creativeId) {
        Bundle b = creativeId != null ? infos.get(creativeId) : null;
        return b != null ? new Bundle(b) : null;
    }
}
