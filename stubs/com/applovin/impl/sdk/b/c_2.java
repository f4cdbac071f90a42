// Stand-in for the ad SDK's reward payload entry under its short name; the one entry is the in-tree PayloadEntry (whose constructor is private), this carries it (b: name, a: parameters).
package com.applovin.impl.sdk.b;

import java.util.Map;

public class c_2 {
    private final PayloadEntry entry;

    public c_2(PayloadEntry entry) { this.entry = entry; }

    /** An entry with only a name. */
    public static c_2 a(String name) { return new c_2(PayloadEntry.create(name)); }

    public PayloadEntry getEntry() { return entry; }
    public String b() { return entry.getName(); }
    public Map<String, String> a() { return entry.getParams(); }
    @Override public String toString() { return String.valueOf(entry); }
}
