// Stand-in for the OM SDK session registry (Pangle namespace): no session registers here, so both lists are empty.
package com.iab.omid.library.bytedance2.internal;

import com.iab.omid.library.bytedance2.adsession.a;

import java.util.Collection;
import java.util.Collections;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 c() { return INSTANCE; }

    /** active sessions */
    public Collection<a> a() { return Collections.emptyList(); }
    /** all sessions */
    public Collection<a> b() { return Collections.emptyList(); }
}
