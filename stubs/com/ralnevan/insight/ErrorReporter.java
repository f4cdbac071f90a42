/* Stand-in for the crash-report SDK's internal error reporter (com.ralnevan.insight.ErrorReporter). */
package com.ralnevan.insight;

import android.util.Log;

public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void reportError(String tag, Throwable t) {
        Log.w("insight", tag, t);
    }

    public void logError(String tag, Throwable t) {
        Log.w("insight", tag, t);
    }

    public void report(String tag, Throwable t) {
        Log.w("insight", tag, t);
    }
}
