// Stand-in for the ad SDK's show counter (obfuscated name).
package com.bytedance.sdk.openadsdk.core.e;

import java.util.concurrent.atomic.AtomicInteger;

public final class c_2 {
    public static final AtomicInteger SHOWS = new AtomicInteger();

    private c_2() { }

    public static void b() { SHOWS.incrementAndGet(); }
}
