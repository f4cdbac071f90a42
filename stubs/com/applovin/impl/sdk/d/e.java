// Stand-in for the ad SDK's resource-caching statistics of one ad (short name): resources cached and failed, bytes and time.
package com.applovin.impl.sdk.d;

import java.util.concurrent.atomic.AtomicLong;

public class e {
    public final AtomicLong cached = new AtomicLong(), failed = new AtomicLong(), redundant = new AtomicLong(), bytes = new AtomicLong(), millis = new AtomicLong();

    public void onResourceCached() { cached.incrementAndGet(); }
    public void onResourceCacheFailed() { failed.incrementAndGet(); }
    /** A resource was cached, found already cached, or failed. */
    public void a() { cached.incrementAndGet(); }
    public void b() { redundant.incrementAndGet(); }
    public void c() { failed.incrementAndGet(); }
    /** Time spent and bytes cached. */
    public void a(long ms) { millis.addAndGet(ms); }
    public void b(long size) { bytes.addAndGet(size); }
}
