// Stand-in for the ad SDK's internal logger (both of its names: Logger and y_2); writes to android.util.Log when enabled.
package com.applovin.impl.sdk;

import android.util.Log;

public class Logger {
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) { enabled = on; }

    public static boolean isEnabled() { return enabled; }
    public static boolean isLoggingEnabled() { return enabled; }
    /** Debug and verbose output are never switched on. */
    public static boolean isDebugEnabled() { return false; }
    public static boolean isVerboseEnabled() { return false; }
    /** O name of isEnabled(). */
    public static boolean a() { return enabled; }

    public static void printInfo(String tag, String message) { if (enabled) Log.i(tag, String.valueOf(message)); }
    public static void printError(String tag, String message) { Log.e(tag, String.valueOf(message)); }
    public static void printError(String tag, String message, Throwable th) { Log.e(tag, String.valueOf(message), th); }
    public static void logError(String tag, String message) { Log.e(tag, String.valueOf(message)); }
    public static void logError(String tag, String message, Throwable th) { Log.e(tag, String.valueOf(message), th); }
    /** O names: user-facing info, warning, error. */
    public static void f(String tag, String message) { printInfo(tag, message); }
    public static void h(String tag, String message) { if (enabled) Log.w(tag, String.valueOf(message)); }
    public static void j(String tag, String message) { if (enabled) Log.w(tag, String.valueOf(message)); }
    public static void c(String tag, String message, Throwable th) { Log.e(tag, String.valueOf(message), th); }

    public void log(String tag, String message) { if (enabled) Log.d(tag, String.valueOf(message)); }
    public void log(String tag, String message, Throwable th) { if (enabled) Log.d(tag, String.valueOf(message), th); }
    public void debug(String tag, String message) { if (enabled) Log.d(tag, String.valueOf(message)); }
    public void debug(String tag, String message, Throwable th) { if (enabled) Log.d(tag, String.valueOf(message), th); }
    public void info(String tag, String message) { if (enabled) Log.i(tag, String.valueOf(message)); }
    public void warn(String tag, String message) { if (enabled) Log.w(tag, String.valueOf(message)); }
    public void warn(String tag, String message, Throwable th) { if (enabled) Log.w(tag, String.valueOf(message), th); }
    public void warning(String tag, String message) { warn(tag, message); }
    public void error(String tag, String message) { Log.e(tag, String.valueOf(message)); }
    public void error(String tag, String message, Throwable th) { Log.e(tag, String.valueOf(message), th); }
    /** O names: debug, user-facing debug, warning, error. */
    public void b(String tag, String message) { debug(tag, message); }
    /** O name: verbose. */
    public void a(String tag, String message) { }
    public void c(String tag, String message) { warn(tag, message); }
    public void d(String tag, String message) { warn(tag, message); }
    public void d(String tag, String message, Throwable th) { warn(tag, message, th); }
    public void e(String tag, String message) { error(tag, message); }
    public void b(String tag, String message, Throwable th) { error(tag, message, th); }
}
