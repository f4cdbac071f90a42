/*
 * Static text helpers for bridge errors. describe places a BridgeException's code, or 0 for any
 * other throwable, between two fixed pieces. formatMessage wraps a message in fixed text and adds
 * its inner part only when the process-wide debug flag set by setDebug is on.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import overlay.StringDecoder;

public class InterceptUtils {
    private static boolean debug;

    public static String describe(Throwable e) {
        return StringDecoder.decode("") + (e instanceof BridgeException
                ? ((BridgeException) e).code : 0) + StringDecoder.decode("");
    }

    public static String formatMessage(String message) {
        // Null or empty input returns fixed text before any substring is taken.
        if (TextUtils.isEmpty(message)) {
            return StringDecoder.decode("");
        }
        String stackTrace;
        if (debug) {
            // Drops the first and last characters, so "[abc]" gives "abc".
            stackTrace = message.substring(1, message.length() - 1);
        } else {
            stackTrace = "";
        }

        message = StringDecoder.decode("") + message;
        if (!stackTrace.isEmpty()) {
            message += StringDecoder.decode("") + stackTrace + StringDecoder.decode("");
        } else {
            message += StringDecoder.decode("");
        }
        return message;
    }

    public static void setDebug(boolean debug) {
        InterceptUtils.debug = debug;
    }

    public static String empty() {
        return "";
    }
}
