/* Stand-in for the crash-report SDK's crash counter (com.ralnevan.insight.stats.CrashTracker). */
package com.ralnevan.insight.stats;

import com.ralnevan.insight.CrashType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CrashTracker {
    private static final CrashTracker INSTANCE = new CrashTracker();
    private final Map<CrashType, String> last = new ConcurrentHashMap<>();

    public static CrashTracker getInstance() {
        return INSTANCE;
    }

    public void record(CrashType type, long time, String name) {
        last.put(type, time + ":" + name);
    }
}
