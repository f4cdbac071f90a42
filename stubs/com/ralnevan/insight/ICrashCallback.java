/* Stand-in for the crash-report SDK's crash callback (com.ralnevan.insight.ICrashCallback). */
package com.ralnevan.insight;

public interface ICrashCallback {
    void onCrash(CrashType type, String stack, Thread thread);
}
