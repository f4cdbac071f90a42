/*
 * Routes library errors to Android's log. logError writes at error level whenever an exception is
 * supplied, even with logging disabled, and otherwise only when LogConfig.enabled is set and the
 * text is non-empty.
 */
package com.iab.omid.library.applovin.utils;

import android.text.TextUtils;
import android.util.Log;

import com.iab.omid.library.applovin.LogConfig;

import overlay.StringDecoder;

public final class Logger {

    public static void logDebug(String text) {
        if (LogConfig.enabled && !TextUtils.isEmpty(text)) {
            StringDecoder.decode("");
        }
    }

    public static void logError(String text, Exception e) {
        if ((LogConfig.enabled && !TextUtils.isEmpty(text)) || null != e) {
            Log.e(StringDecoder.decode(""), text, e);
        }
    }
}
