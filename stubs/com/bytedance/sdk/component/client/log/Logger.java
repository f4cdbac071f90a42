/* Stand-in for the SDK client's log helper with a level switch; hands on to android.util.Log. */
package com.bytedance.sdk.component.client.log;

public final class Logger {
    public enum Level { DEBUG, INFO, WARN, ERROR, OFF }

    private static volatile Level level = Level.OFF;

    public static void setLevel(Level l) { level = l; }

    public static Level getLevel() { return level; }

    public static void debug(Object... a) { if (level.compareTo(Level.DEBUG) <= 0) com.bytedance.sdk.component.utils.Logger.debug(a); }
    public static void logDebug(Object... a) { debug(a); }
    public static void warn(Object... a) { if (level.compareTo(Level.WARN) <= 0) com.bytedance.sdk.component.utils.Logger.warn(a); }
    public static void error(Object... a) { if (level.compareTo(Level.ERROR) <= 0) com.bytedance.sdk.component.utils.Logger.error(a); }
}
