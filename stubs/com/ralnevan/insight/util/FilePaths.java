/* Stand-in for the crash-report SDK's folder names (com.ralnevan.insight.util.FilePaths); the app's own AppFiles holds the same names. */
package com.ralnevan.insight.util;

import android.content.Context;

import java.io.File;

public final class FilePaths {
    public static File getRootDir(Context context) {
        return AppFiles.getRootDir(context);
    }

    public static File getCacheDir() {
        return AppFiles.getCacheDir();
    }

    public static File getProcessSubDir(Context context, String sub) {
        return AppFiles.getProcessSubDir(context, sub);
    }

    public static File getProcessFilesDir(Context context) {
        return AppFiles.getProcessFilesDir(context);
    }

    public static String getFormattedName() {
        return AppFiles.getFormattedName();
    }

    public static String withPrefix(String name) {
        return AppFiles.withPrefix(name);
    }
}
