/* Stand-in for the playable bridge's log helper: hands on to the SDK log stand-in. */
package com.bytedance.sdk.openadsdk.bridge2;

public final class Logger {
    public static void log(Object... a) { com.bytedance.sdk.component.utils.Logger.debug(a); }
    public static void error(Object... a) { com.bytedance.sdk.component.utils.Logger.error(a); }
    public static void logError(Object... a) { com.bytedance.sdk.component.utils.Logger.error(a); }

    /** Where the bridge's log would go when set (the log goes to the SDK log stand-in regardless). */
    public interface Printer {
        void print(String tag, String msg);

        void printError(String tag, String msg, Throwable tr);
    }

    public static void setPrinter(Printer p) { }
}
