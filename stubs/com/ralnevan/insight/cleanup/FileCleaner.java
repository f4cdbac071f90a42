/* Stand-in for the crash-report SDK's file cleaner (com.ralnevan.insight.cleanup.FileCleaner). */
package com.ralnevan.insight.cleanup;

import com.ralnevan.insight.util.CrashFileUtils;

import java.io.File;

public final class FileCleaner {
    private static final FileCleaner INSTANCE = new FileCleaner();

    public static FileCleaner getInstance() {
        return INSTANCE;
    }

    public void cleanPath(String path) {
        CrashFileUtils.deleteRecursively(new File(path));
    }
}
