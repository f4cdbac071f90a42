/*
 * Static logging switch for the bridge: every method returns at once unless setEnabled(true) was
 * called, which BridgeManager does from the builder's debug flag.
 */
package com.bytedance.sdk.component.bridge;

import android.util.Log;

import overlay.StringDecoder;

/**
 * Bridge logger.
 */
public class BridgeLog {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        BridgeLog.enabled = enabled;
    }

    /**
     * Log a warning.
     */
    public static void logWarn(String message) {
        if (!enabled) {
            return;
        }
        Log.w(StringDecoder.decode(""), message);
    }

    /**
     * Debug message; not written to the log.
     */
    public static void logDebug(String message) {
        if (!enabled) {
            return;
        }
        StringDecoder.decode("");
    }

    /**
     * Log errors.
     */
    public static void logError(String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        Log.e(StringDecoder.decode(""), message, throwable);
        // The second entry repeats the full stack trace as text, in addition to the throwable
        // attached to the first entry.
        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + Log.getStackTraceString(throwable));
    }

    /**
     * Log a warning with its exception.
     */
    public static void logException(String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        Log.w(StringDecoder.decode(""), message, throwable);
        Log.w(StringDecoder.decode(""), StringDecoder.decode("") + Log.getStackTraceString(throwable));
    }

    /**
     * Throw the exception when logging is enabled.
     */
    public static void rethrowIfEnabled(RuntimeException e) {
        // With logging off, misuse reported through here is ignored and the caller carries on;
        // with it on, the exception propagates, so states such as a released method being reused
        // fail at once.
        if (!enabled) {
            return;
        }
        throw e;
    }

}
