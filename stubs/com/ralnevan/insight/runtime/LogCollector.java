/* Stand-in for the crash-report SDK's event log (com.ralnevan.insight.runtime.LogCollector). */
package com.ralnevan.insight.runtime;

import org.json.JSONArray;

public final class LogCollector {
    private static final LogCollector INSTANCE = new LogCollector();

    public static LogCollector getInstance() {
        return INSTANCE;
    }

    public JSONArray getLogs(long time) {
        return new JSONArray();
    }
}
