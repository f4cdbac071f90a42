/* Stand-in for the crash-report SDK's native scan reader (com.ralnevan.insight.nativecrash.NativeScanner): the lines of the scan file. */
package com.ralnevan.insight.nativecrash;

import com.ralnevan.insight.util.CrashFileUtils;

import org.json.JSONArray;

import java.io.File;

public final class NativeScanner {
    public static JSONArray scan(File source, File extra) throws Exception {
        if (source == null || !source.isFile()) {
            return new JSONArray();
        }
        return CrashFileUtils.readJsonLines(source, -1);
    }
}
