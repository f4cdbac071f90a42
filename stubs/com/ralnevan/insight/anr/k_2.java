/* Stand-in for the crash-report SDK's sampler interval setting (com.ralnevan.insight.anr.k_2). */
package com.ralnevan.insight.anr;

public final class k_2 {
    private static volatile long interval = 300;

    public static long a() {
        return interval;
    }

    public static void a(long value) {
        interval = value;
    }
}
