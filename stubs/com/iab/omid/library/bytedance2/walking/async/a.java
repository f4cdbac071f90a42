// Stand-in for the OM SDK publishing walk task (Pangle namespace): the tree state to publish and its sessions.
package com.iab.omid.library.bytedance2.walking.async;

import org.json.JSONObject;

import java.util.HashSet;

public abstract class a extends b_2 {
    protected final HashSet<String> c;
    protected final JSONObject d;
    protected final long e;

    public a(b_3 listener, HashSet<String> sessionIds, JSONObject state, long timestamp) {
        super(listener);
        c = new HashSet<>(sessionIds);
        d = state;
        e = timestamp;
    }
}
