/* Stand-in for the crash-report SDK's crash log of this run (com.ralnevan.insight.tracker.CrashTracker). */
package com.ralnevan.insight.tracker;

import com.ralnevan.insight.CrashType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CrashTracker {
    private static final CrashTracker INSTANCE = new CrashTracker();
    private final List<String> records = new CopyOnWriteArrayList<>();

    public static CrashTracker getInstance() {
        return INSTANCE;
    }

    public void record(CrashType type, long time, String name) {
        records.add(type.getName() + ":" + time + ":" + name);
    }
}
