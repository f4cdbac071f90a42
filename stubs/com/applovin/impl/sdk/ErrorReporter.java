// Stand-in for the ad SDK's internal error reporter (returned by SdkContext.getErrorReporter()/ag()): keeps and logs what it is told.
package com.applovin.impl.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ErrorReporter {
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    public void report(String tag, String message, Throwable th) {
        reports.add(tag + ": " + message + (th != null ? " (" + th + ")" : ""));
        Log.e(tag, String.valueOf(message), th);
    }

    public void report(String tag, Throwable th) { report(tag, "", th); }
    public void a(String tag, String message, Throwable th) { report(tag, message, th); }
    public void a(String tag, Throwable th) { report(tag, "", th); }

    /** A report of the given kind with its parameters. */
    public void a(s_2.a kind, java.util.Map<String, String> parameters) { reports.add(kind + ": " + parameters); }

    public List<String> getReports() { return new ArrayList<>(reports); }
}
