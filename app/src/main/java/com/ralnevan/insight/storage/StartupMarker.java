/*
 * Creates at most one marker file per process, when the native check allows it. The file goes in a
 * directory under the app's files directory and is named from a fixed prefix and the current time.
 */
package com.ralnevan.insight.storage;

import android.content.Context;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.runtime.NativeCheck;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import overlay.Lookup;

public class StartupMarker {

    private static AtomicBoolean started = new AtomicBoolean(false);

    /**
     * The flag is set before the file is written, so if createMarker fails, later calls still
     * return false and nothing is retried.
     */
    public static boolean tryAcquire() {
        boolean valid;
        // Reading and setting the flag inside one lock lets exactly one caller see false and claim
        // it.
        synchronized (started) {
            if (started.get()) {
                valid = false;
            } else {
                started.set(true);
                valid = true;
            }
        }

        if (valid) {
            valid = createMarker();
        }
        return valid;
    }

    /**
     * Public, so callers can use it directly, which skips the once-per-process flag.
     */
    public static boolean createMarker() {
        if (!NativeCheck.isEnabled()) {
            return false;
        }
        try {
            Context context = AppContext.getApplicationContext();
            File rootFile = new File(context.getFilesDir(), Lookup.decode(""));
            rootFile.mkdirs();
            String name = Lookup.decode("") + System.currentTimeMillis();
            // createNewFile returns false for a name that already exists and this result is
            // ignored; only an exception makes the method return false.
            new File(rootFile, name).createNewFile();
            return true;
        } catch (Throwable t) {

        }
        return false;
    }
}
