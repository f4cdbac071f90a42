/* Stand-in for the crash-report SDK's crash kinds (com.ralnevan.insight.CrashType). */
package com.ralnevan.insight;

public enum CrashType {
    JAVA("java"), LAUNCH("launch"), NATIVE("native"), ANR("anr"), DART("dart"), CUSTOM_JAVA("custom_java"),
    BLOCK("block"), ENSURE("ensure");

    private final String name;

    CrashType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
