// Stand-in for the SDK's memory helper: total and available memory (of this runtime).
package com.bytedance.sdk.openadsdk.utils;

public final class MemoryUtils {
    private MemoryUtils() { }

    public static long getTotalMemory() { return Runtime.getRuntime().maxMemory(); }

    public static long getAvailableMemory() {
        Runtime r = Runtime.getRuntime();
        return r.maxMemory() - r.totalMemory() + r.freeMemory();
    }
}
