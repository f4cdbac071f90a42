/* Stand-in for the crash-report SDK's native-crash collector (com.ralnevan.insight.nativecrash.NativeCrashCollector): lists the saved native crash files. */
package com.ralnevan.insight.nativecrash;

import org.json.JSONArray;

import java.io.File;

public final class NativeCrashCollector {
    public static JSONArray collect(File dir, File store) {
        JSONArray array = new JSONArray();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                array.put(f.getAbsolutePath());
            }
        }
        return array;
    }
}
