/* Stand-in for the crash-report SDK's runtime state (com.ralnevan.insight.runtime.RuntimeState): the latest common params and header. */
package com.ralnevan.insight.runtime;

import org.json.JSONObject;

import java.util.Map;

public final class RuntimeState {
    private static final RuntimeState INSTANCE = new RuntimeState();
    private volatile Map<String, Object> params;
    private volatile JSONObject header;

    public static RuntimeState getInstance() {
        return INSTANCE;
    }

    public void update(Map<String, Object> params, JSONObject header) {
        this.params = params;
        this.header = header;
    }
}
