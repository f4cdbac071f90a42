/* Stand-in for the crash-report SDK's quiet close (com.ralnevan.insight.util.AppExitUtils): the first commit's IoUtils does it. */
package com.ralnevan.insight.util;

import java.io.Closeable;

public final class AppExitUtils {
    public static void closeQuietly(Closeable c) {
        IoUtils.closeQuietly(c);
    }
}
