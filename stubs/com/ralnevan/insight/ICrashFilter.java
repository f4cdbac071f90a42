/* Stand-in for the crash-report SDK's Java crash filter (com.ralnevan.insight.ICrashFilter). */
package com.ralnevan.insight;

public interface ICrashFilter {
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);
}
