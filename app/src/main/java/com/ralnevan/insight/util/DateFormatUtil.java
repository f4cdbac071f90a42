/*
 * Lazily builds one SimpleDateFormat from a decoded pattern and the default locale on the first
 * call, then returns that same instance on every later call.
 */
package com.ralnevan.insight.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import overlay.StringDecoder;

public class DateFormatUtil {
    private static DateFormat dateFormat;

    public static DateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        }
        return dateFormat;
    }
}
