/* Stand-in for the crash-report SDK's Debug.MemoryInfo readers (com.ralnevan.insight.util.DebugMemoryUtil). */
package com.ralnevan.insight.util;

import android.os.Debug;

public final class DebugMemoryUtil {
    public static int readSwapTotal(Debug.MemoryInfo info) {
        return info.getTotalSwappablePss();
    }

    public static int readSwapPssTotal(Debug.MemoryInfo info) {
        return info.getTotalSwappablePss();
    }

    public static int readPrivateCleanTotal(Debug.MemoryInfo info) {
        return info.getTotalPrivateClean();
    }
}
