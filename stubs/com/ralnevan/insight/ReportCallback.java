/* Stand-in for the crash-report SDK's report result callback (com.ralnevan.insight.ReportCallback). */
package com.ralnevan.insight;

public interface ReportCallback {
    void onResult(boolean success);
}
