// Stand-in for the ad SDK's obfuscated Gson US date-time format provider.
package com.bykv.vk.openvk.preload.a.b;

import java.text.DateFormat;
import java.util.Locale;

public final class j_2 {
    public static DateFormat a(int dateStyle, int timeStyle) {
        return DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US);
    }
}
