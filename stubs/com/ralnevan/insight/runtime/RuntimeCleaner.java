/* Stand-in for the crash-report SDK's run-state cleaner (com.ralnevan.insight.runtime.RuntimeCleaner). */
package com.ralnevan.insight.runtime;

public final class RuntimeCleaner {
    public static void clean() {
        RunState.getFile(0).delete();
    }

    /** The start time written in a crash folder name (its first field), else the given time. */
    public static String resolveTime(long time, String name) {
        if (name != null) {
            int i = name.indexOf('_');
            if (i > 0) {
                return name.substring(0, i);
            }
        }
        return String.valueOf(time);
    }
}
