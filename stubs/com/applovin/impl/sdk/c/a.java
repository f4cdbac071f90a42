// Stand-in for the ad SDK's mediation setting keys (short name): the mediation endpoints, as server settings of the one key class b_2.
package com.applovin.impl.sdk.c;

public class a<T> extends b_2<T> {
    public static final a<String> c = new a<>("mediation_endpoint", "");
    public static final a<String> d = new a<>("mediation_backup_endpoint", "");

    public a(String key, T defaultValue) {
        super(key, defaultValue);
    }
}
