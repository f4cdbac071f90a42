/* Stand-in for the crash-report SDK's quiet close (com.ralnevan.insight.util.AppExitUtils). */
package com.ralnevan.insight.util;

import java.io.Closeable;

public final class AppExitUtils {
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
