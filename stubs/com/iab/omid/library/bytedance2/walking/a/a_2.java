// Stand-in for the OM SDK obstruction report of a walk (Pangle namespace).
package com.iab.omid.library.bytedance2.walking.a;

import com.iab.omid.library.bytedance2.internal.e;

import java.util.ArrayList;

public class a_2 {
    private final e stats;
    private final ArrayList<String> obstructions;

    public a_2(e stats, ArrayList<String> obstructions) { this.stats = stats; this.obstructions = obstructions; }

    public e a() { return stats; }
    public ArrayList<String> b() { return obstructions; }
}
