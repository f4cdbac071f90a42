/* Stand-in for the crash-report SDK's crash-handler hook (com.ralnevan.insight.crash.CrashHandlerCallback): handle returns 1 to filter the crash out. */
package com.ralnevan.insight.crash;

public interface CrashHandlerCallback {
    int handle(Throwable throwable, Thread thread);

    void run(Throwable throwable, Thread thread);
}
