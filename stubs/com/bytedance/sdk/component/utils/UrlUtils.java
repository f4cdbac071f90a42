/* Stand-in for the SDK's URL helper: tells web (http/https) URLs from other schemes. */
package com.bytedance.sdk.component.utils;

import java.util.Locale;

public final class UrlUtils {
    public static boolean isHttpUrl(String url) {
        if (url == null) return false;
        String u = url.trim().toLowerCase(Locale.ROOT);
        return u.startsWith("http://") || u.startsWith("https://");
    }
}
