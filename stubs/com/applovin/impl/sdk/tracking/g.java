// Stand-in for the ad SDK's request-statistics store under its short name: counters by f_2 name, collected as JSON and cleared.
package com.applovin.impl.sdk.tracking;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class g {
    private final Map<String, Long> counts = new ConcurrentHashMap<>();

    /** Adds one. */
    public long a(f_2 key) { return counts.merge(key.getName(), 1L, Long::sum); }
    /** The value (0 when unset). */
    public long b(f_2 key) { Long v = counts.get(key.getName()); return v == null ? 0 : v; }
    /** Sets the value. */
    public void b(f_2 key, long value) { counts.put(key.getName(), value); }
    /** Clears one value. */
    public void c(f_2 key) { counts.remove(key.getName()); }
    /** All values as JSON. */
    public JSONObject c() { return new JSONObject(counts); }
    /** Clears all values. */
    public void b() { counts.clear(); }
}
