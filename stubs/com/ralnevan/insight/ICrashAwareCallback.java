/* Stand-in for the crash-report SDK's callback that also takes the saved extra info (com.ralnevan.insight.ICrashAwareCallback). */
package com.ralnevan.insight;

import org.json.JSONArray;

public interface ICrashAwareCallback extends ICrashCallback, IOOMCallback {
    void onCrash(CrashType type, String stack, Thread thread, JSONArray extra);

    void onCrash(CrashType type, Throwable throwable, Thread thread, long time, JSONArray extra);

    void onCrashWithThreads(CrashType type, String stack, Thread thread, JSONArray threads);
}
