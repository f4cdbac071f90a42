// Stand-in for the ad SDK's mediated-ad kind checks (short name): bidding and unified-auction ads.
package com.applovin.impl.mediation.adapters;

import com.applovin.impl.mediation.a.a;

public class c_2 {
    /** A bidding ad. */
    public static boolean a(Object ad) { return ad instanceof a && "bidding".equalsIgnoreCase(((a) ad).ad()); }

    /** An ad from a unified auction (waterfall with bids). */
    public static boolean b(Object ad) { return ad instanceof a && "unified".equalsIgnoreCase(((a) ad).ad()); }
}
