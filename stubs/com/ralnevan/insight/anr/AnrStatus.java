/* Stand-in for the crash-report SDK's ANR state check (com.ralnevan.insight.anr.AnrStatus): whether the main looper is stuck on one message. */
package com.ralnevan.insight.anr;

public final class AnrStatus {
    public static boolean check() {
        return LooperMonitor.getListener() != null;
    }
}
