/* Stand-in for the event log's counter helper: each form adds to the given counter. */
package com.bytedance.sdk.component.logging;

import java.util.concurrent.atomic.AtomicLong;

public final class StatsReporter {
    public static void add(AtomicLong counter, int n) { counter.addAndGet(n); }
    public static void increment(AtomicLong counter, int n) { counter.addAndGet(n); }
    public static void record(AtomicLong counter, int n) { counter.addAndGet(n); }
    public static void report(AtomicLong counter, int n) { counter.addAndGet(n); }
}
