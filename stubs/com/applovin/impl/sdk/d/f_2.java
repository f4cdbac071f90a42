// Stand-in for the ad SDK's mediation counter names under their short name (waterfall no-fill, all networks failed, other failure).
package com.applovin.impl.sdk.d;

public class f_2 extends com.applovin.impl.sdk.tracking.f_2 {
    public static final f_2 p = new f_2("p"), q = new f_2("q"), r = new f_2("r"), s = new f_2("s"), t = new f_2("t");

    protected f_2(String name) { super(name); }
}
