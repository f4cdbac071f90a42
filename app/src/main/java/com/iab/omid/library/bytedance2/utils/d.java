/*
 * Logging helpers whose output depends on the flag com.iab.omid.library.bytedance2.a.a.
 */
package com.iab.omid.library.bytedance2.utils;

import android.text.TextUtils;
import android.util.Log;

public final class d
{
    public static void a(final String message) {
        if (!com.iab.omid.library.bytedance2.a.a) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            o5.b_2.a("");
        }
    }

    public static void a(final String message, final Exception ex) {
        // Exits early only when ex is null and either the flag is off or the message is empty, so
        // a non-null exception always reaches Log.e.
        if ((!com.iab.omid.library.bytedance2.a.a || TextUtils.isEmpty(message)) && ex == null) {
            return;
        }
        Log.e(o5.b_2.a(""), message, ex);
    }
}
