/* Stand-in for the crash-report SDK's Java crash callback (com.ralnevan.insight.crash.CrashCallback); its two implementations use different names, so each pair delegates to the other. */
package com.ralnevan.insight.crash;

import java.io.File;

public interface CrashCallback {
    default boolean canHandle(Throwable throwable) {
        return true;
    }

    default boolean shouldHandle(Throwable throwable) {
        return canHandle(throwable);
    }

    default void handle(long time, Thread thread, Throwable throwable, String logName, File logFile, String digest, boolean filtered) {
    }

    default void onCrash(long time, Thread thread, Throwable throwable, String logName, File logFile, String digest, boolean filtered) {
        handle(time, thread, throwable, logName, logFile, digest, filtered);
    }
}
