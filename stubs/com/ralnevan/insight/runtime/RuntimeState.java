/* Stand-in for the crash-report SDK's runtime state (com.ralnevan.insight.runtime.RuntimeState): told the latest common params and header (nothing in this build reads them). */
package com.ralnevan.insight.runtime;

import org.json.JSONObject;

import java.util.Map;

public final class RuntimeState {
    private static final RuntimeState INSTANCE = new RuntimeState();

    public static RuntimeState getInstance() {
        return INSTANCE;
    }

    public void update(Map<String, Object> params, JSONObject header) {
    }
}
