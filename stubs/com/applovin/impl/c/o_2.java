// Stand-in for the ad SDK's VAST companion under its short name: a view of the in-tree VastCompanion whose image may be replaced by a cached copy.
package com.applovin.impl.c;

import android.net.Uri;

import com.applovin.impl.vast.VastCompanion;

public class o_2 {
    private final VastCompanion companion;
    private volatile Uri cached;

    public o_2(VastCompanion companion) { this.companion = companion; }

    public VastCompanion getCompanion() { return companion; }
    public Uri b() { return cached != null ? cached : companion.getUri(); }
    public void a(Uri uri) { cached = uri; }
    /** The companion resource URI (for tracker macros). */
    public Uri a() { return b(); }
    @Override public String toString() { return String.valueOf(companion); }
}
