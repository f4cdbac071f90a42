/* Stand-in for the crash-report SDK's upload intervals (com.ralnevan.insight.runtime.LayoutStyle): how long a sent record stays fresh. */
package com.ralnevan.insight.runtime;

public final class LayoutStyle {
    public static long getInterval(String key) {
        return 24L * 60 * 60 * 1000;
    }
}
