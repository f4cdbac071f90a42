// Stand-in for the OM SDK session registry (Pangle namespace).
package com.iab.omid.library.bytedance2.internal;

import com.iab.omid.library.bytedance2.adsession.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private final ArrayList<a> all = new ArrayList<>();
    private final ArrayList<a> active = new ArrayList<>();

    public static c_2 c() { return INSTANCE; }

    public void b(a session) { if (!all.contains(session)) all.add(session); }
    public void c(a session) { b(session); if (!active.contains(session)) active.add(session); }
    public void d(a session) { all.remove(session); active.remove(session); }

    /** active sessions */
    public Collection<a> a() { return Collections.unmodifiableCollection(active); }
    /** all sessions */
    public Collection<a> b() { return Collections.unmodifiableCollection(all); }
}
