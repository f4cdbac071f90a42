// Stand-in for the ad SDK's mediation setting keys (short name): the mediation endpoints, as server settings of the one key class b_2.
package com.applovin.impl.sdk.c;

public class a<T> extends b_2<T> {
    public static final a<String> c = new a<>("mediation_endpoint", "");
    public static final a<String> d = new a<>("mediation_backup_endpoint", "");
    public static final a<String> W = new a<>("W", "");
    public static final a<Boolean> aa = new a<>("aa", Boolean.FALSE);
    public static final a<Boolean> ab = new a<>("ab", Boolean.FALSE);
    public static final a<Integer> e = new a<>("e", 0);
    public static final a<Integer> f = new a<>("f", 0);
    public static final a<String> i = new a<>("i", "");
    public static final a<Long> j = new a<>("j", 0L);

    public a(String key, T defaultValue) {
        super(key, defaultValue);
    }
}
