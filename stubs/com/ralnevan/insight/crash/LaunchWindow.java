/* Stand-in for the crash-report SDK's launch window (com.ralnevan.insight.crash.LaunchWindow): a crash within the first 10 s of the start is a launch crash. */
package com.ralnevan.insight.crash;

import com.ralnevan.insight.AppContext;

public final class LaunchWindow {
    public static final long WINDOW_MS = 10000L;

    public static boolean isWithinLaunch(long time) {
        return time - AppContext.getStartTime() <= WINDOW_MS;
    }
}
