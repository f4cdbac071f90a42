/* Stand-in for the crash-report SDK's stop flag for memory sampling (com.ralnevan.insight.anr.StyleProps). */
package com.ralnevan.insight.anr;

import com.ralnevan.insight.crash.JavaCrashHandler;

public final class StyleProps {
    public static boolean shouldStop() {
        return JavaCrashHandler.isCrashing();
    }
}
