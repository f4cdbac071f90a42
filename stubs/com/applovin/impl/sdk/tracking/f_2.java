// Stand-in for the ad SDK's request-statistics counter names under their short name (fetch-ad counters and timestamps).
package com.applovin.impl.sdk.tracking;

public class f_2 {
    public static final f_2 a = new f_2("a"), d = new f_2("d"), e = new f_2("e"), f = new f_2("f"), j = new f_2("j");

    private final String name;

    protected f_2(String name) { this.name = name; }

    public String getName() { return name; }
    @Override public String toString() { return name; }
}
