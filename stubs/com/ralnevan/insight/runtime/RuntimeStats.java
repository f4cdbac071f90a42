/* Stand-in for the crash-report SDK's runtime counters (com.ralnevan.insight.runtime.RuntimeStats). */
package com.ralnevan.insight.runtime;

import java.util.concurrent.atomic.AtomicInteger;

public final class RuntimeStats {
    public static final AtomicInteger counter = new AtomicInteger();
}
