/* Stand-in for the crash-report SDK's runtime info (com.ralnevan.insight.runtime.RuntimeInfo): this run's session id. */
package com.ralnevan.insight.runtime;

import com.ralnevan.insight.AppContext;

public final class RuntimeInfo {
    public static final class Session {
        public static String get() {
            return AppContext.getHeaderInfo().getSessionId();
        }
    }
}
