/* Stand-in for the crash-report SDK's memory figures (com.ralnevan.insight.runtime.assembly.MemoryInfo), read from the JVM runtime. */
package com.ralnevan.insight.runtime.assembly;

import android.os.Debug;
import android.os.SystemClock;

public final class MemoryInfo {
    private static final MemoryInfo INSTANCE = new MemoryInfo();
    private final long created = SystemClock.uptimeMillis();

    public static MemoryInfo getInstance() {
        return INSTANCE;
    }

    public static long getUsedMemory() {
        Runtime r = Runtime.getRuntime();
        return r.totalMemory() - r.freeMemory();
    }

    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public static long getAvailableBytes() {
        return Runtime.getRuntime().freeMemory();
    }

    public static long getProcessMemoryClass() {
        return Runtime.getRuntime().maxMemory();
    }

    public long getElapsedTime() {
        return SystemClock.uptimeMillis() - created;
    }

    public String getSummary() {
        return getUsedMemory() + "/" + getProcessMemoryClass();
    }

    public boolean isDebug() {
        return Debug.isDebuggerConnected();
    }
}
