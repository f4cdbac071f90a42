/* Stand-in for the SDK's quiet close. */
package com.bytedance.sdk.component.hash;

import java.io.Closeable;

public final class IoUtils {
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
