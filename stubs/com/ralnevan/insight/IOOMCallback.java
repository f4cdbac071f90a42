/* Stand-in for the crash-report SDK's out-of-memory callback (com.ralnevan.insight.IOOMCallback). */
package com.ralnevan.insight;

public interface IOOMCallback {
    void onCrash(CrashType type, Throwable throwable, Thread thread, long time);
}
