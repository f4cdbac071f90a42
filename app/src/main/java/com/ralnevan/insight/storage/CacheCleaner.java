/*
 * Deletes every entry in a fixed directory under the app's files directory; when handling one file
 * throws, the error is reported and that file is still deleted.
 */
package com.ralnevan.insight.storage;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashListener;

import java.io.File;

import overlay.Lookup;

public class CacheCleaner {

    private static void processParts(String... parts) {

    }

    public static void clean() {

        File root = new File(AppContext.getContext().getFilesDir(), Lookup.decode(""));
        if (!root.exists()) {
            return;
        }
        // listFiles returns null when the path is not a directory or cannot be read.
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            try {
                String name = f.getName();
                // Names whose first split part is "0" are passed to processParts first; every file
                // is deleted either way.
                String[] fileNameSplit = name.split(Lookup.decode(""));
                if (fileNameSplit[0].equals(String.valueOf(0))) {
                    processParts(fileNameSplit);
                }
                // The result of delete is ignored, and File.delete does not remove a directory
                // that is not empty.
                f.delete();
            } catch (Throwable t) {
                CrashListener.getInstance().reportError(Lookup.decode(""), t);
                try {
                    f.delete();
                } catch (Throwable e) {

                }
            }
        }
    }
}
