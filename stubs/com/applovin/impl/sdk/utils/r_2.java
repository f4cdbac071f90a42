// Stand-in for the ad SDK's retry helpers (short name): retry policies by code.
package com.applovin.impl.sdk.utils;

public class r_2 {
    public enum a {
        a(0), b(1), c(2);

        private final int code;

        a(int code) { this.code = code; }

        public int a() { return code; }

        public static a a(int code) {
            for (a p : values()) if (p.code == code) return p;
            return b;
        }
    }
}
