/* Stand-in for the crash-report SDK's default event target (com.ralnevan.insight.DefaultTarget). */
package com.ralnevan.insight;

public final class DefaultTarget {
    private static final Object TARGET = "default";

    public static Object get() {
        return TARGET;
    }
}
