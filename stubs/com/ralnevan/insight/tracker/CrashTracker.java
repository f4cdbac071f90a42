/* Stand-in for the crash-report SDK's crash log of this run (com.ralnevan.insight.tracker.CrashTracker). */
package com.ralnevan.insight.tracker;

import com.ralnevan.insight.CrashType;

public final class CrashTracker {
    private static final CrashTracker INSTANCE = new CrashTracker();

    public static CrashTracker getInstance() {
        return INSTANCE;
    }

    /** Logged by the SDK for this run; nothing in this build reads the log. */
    public void record(CrashType type, long time, String name) {
    }
}
