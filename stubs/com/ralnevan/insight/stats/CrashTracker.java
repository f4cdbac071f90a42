/* Stand-in for the crash-report SDK's crash counter (com.ralnevan.insight.stats.CrashTracker). */
package com.ralnevan.insight.stats;

import com.ralnevan.insight.CrashType;

public final class CrashTracker {
    private static final CrashTracker INSTANCE = new CrashTracker();

    public static CrashTracker getInstance() {
        return INSTANCE;
    }

    /** Counted by the SDK's crash statistics; nothing in this build reads them. */
    public void record(CrashType type, long time, String name) {
    }
}
