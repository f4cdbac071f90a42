/* Stand-in for the crash-report SDK's internal error sink (com.ralnevan.insight.CrashListener). */
package com.ralnevan.insight;

import android.util.Log;

public final class CrashListener {
    private static final CrashListener INSTANCE = new CrashListener();

    public static CrashListener getInstance() {
        return INSTANCE;
    }

    public void reportError(String tag, Throwable t) {
        Log.w("insight", tag, t);
    }

    public void logError(String tag, Throwable t) {
        Log.w("insight", tag, t);
    }

    public void onError(String tag, Throwable t) {
        Log.w("insight", tag, t);
    }
}
