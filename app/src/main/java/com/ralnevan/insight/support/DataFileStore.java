/*
 * Keeps track of native libraries extracted into the app's files directory and does the extraction
 * in the background. sEntries maps entry names to saved text and is loaded lazily from disk by
 * loadEntries. saveAsync loads that map and skips names already saved. Otherwise it deletes any
 * old file, calls NativeLibLoader.extractLibrary, and on success records the entry in memory and
 * writes a marker file. On failure it reschedules itself once after 3000 ms.
 */
package com.ralnevan.insight.support;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashListener;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.RunState;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.DebugLog;

import overlay.Lookup;

import java.io.File;
import java.util.HashMap;

/**
 * 获取合适的存储位置，返回给调用者。
 */
public class DataFileStore {

    /**
     * Stays null until loadEntries runs; checkSaved reads it directly, so ensureLoaded must come
     * first.
     */
    private static HashMap<String, String> sEntries;

    public static String getBaseDir() {
        String path = AppContext.getAppContext().getFilesDir() + Lookup.StringDecoder.decode("");
        return path;
    }

    /**
     * The target file path is the files directory, two decoded segments, the name and a decoded
     * suffix.
     */
    public static String getPathFor(String name) {
        String path = AppContext.getAppContext().getFilesDir() + Lookup.StringDecoder.decode("") + Lookup.StringDecoder.decode("") + name + Lookup.StringDecoder.decode("");
        return path;
    }

    public static void ensureLoaded() {
        loadEntries();
    }

    /**
     * Returns the live static map itself (a raw HashMap), or null if nothing has loaded it yet.
     */
    public static HashMap getEntries() {
        return sEntries;
    }

    public static boolean isSaved(String name) {
        return checkSaved(name);
    }

    /**
     * Gives the path of the marker file that saveAsync writes after a successful extraction.
     */
    public static String getDirFor(String name) {
        String path = buildPath(name);
        return path;
    }

    public static void saveAsync(final String name) {

        TaskExecutor.getInstance().schedule(new Runnable() {

            // This flag lives on the Runnable instance. The retry reschedules this same object, so
            // the flag survives the retry and limits it to one.
            public boolean retried = false;

            @Override
            public void run() {
                ensureLoaded();
                // An entry counts as saved only when its stored text equals the expected value and
                // the target file exists.
                if (isSaved(name)) {
                    return;
                }
                RunState.record(Lookup.StringDecoder.decode(""), name);
                String path = getPathFor(name);
                File soFile = new File(path);
                soFile.getParentFile().mkdirs();
                // Any stale file is removed so the extraction writes into a fresh file.
                if (soFile.exists()) {
                    soFile.delete();
                }
                DebugLog.logWarning(Lookup.StringDecoder.decode("") + name);
                String error = null;
                try {
                    error = NativeLibLoader.extractLibrary(AppContext.getAppContext(), name, soFile);
                } catch (Throwable e) {
                    error = String.valueOf(e);
                    RunState.record(Lookup.StringDecoder.decode(""), name);
                    CrashListener.getInstance().reportError(Lookup.StringDecoder.decode(""), e);
                }
                String status;
                if (error == null) {
                    sEntries.put(soFile.getName(), Lookup.StringDecoder.decode(""));
                    try {
                        // A failed marker write is swallowed; the in-memory entry set just above
                        // stays in place.
                        CrashFileUtils.writeText(new File(getDirFor(name)), Lookup.StringDecoder.decode(""), false);
                    } catch (Throwable e) {

                    }
                    status = "";
                } else {
                    // Retry once after a delay before giving up
                    if (!retried) {
                        retried = true;
                        RunState.record(Lookup.StringDecoder.decode(""), name);
                        // After 3000 ms the same Runnable runs again and starts over from
                        // ensureLoaded.
                        TaskExecutor.getInstance().schedule(this, 3000);
                        return;
                    }
                    status = "";
                }
                RunState.record(Lookup.StringDecoder.decode(status), name);
            }
        });

    }


    /**
     * Loads the map at most once per process: once the map exists, later calls return at once,
     * even if the first listing found nothing. Files ending in the first decoded suffix become
     * entries, keyed by the file name minus that suffix and valued by the file's text. Files
     * ending in the second suffix are kept, and anything else is deleted recursively.
     */
    private static void loadEntries() {

        if (sEntries != null) {
            return;
        }

        sEntries = new HashMap<>();

        File entriesDir = new File(AppContext.getAppContext().getFilesDir(), Lookup.StringDecoder.decode(""));

        String[] files = entriesDir.list();
        // list() returns null when the directory is missing or is not a directory; the map then
        // stays empty.
        if (files == null) {
            return;
        }

        for (String name : files) {
            if (name.endsWith(Lookup.StringDecoder.decode(""))) {
                String entryName = name.substring(0, name.length() - Lookup.StringDecoder.decode("").length());
                try {
                    sEntries.put(entryName, CrashFileUtils.readFileText(
                            entriesDir.getAbsolutePath() + Lookup.StringDecoder.decode("") + name));
                } catch (Throwable e) {
                    // An unreadable entry file is reported and skipped, so the other entries still
                    // load.
                    CrashListener.getInstance().reportError(Lookup.StringDecoder.decode(""), e);
                }
            } else if (!name.endsWith(Lookup.StringDecoder.decode(""))) {
                CrashFileUtils.deleteRecursively(new File(entriesDir, name));
            }
        }

    }


    /**
     * 获取特定名字数据加载文件夹位置
     */
    private static String buildPath(String name) {
        return AppContext.getAppContext().getFilesDir()
                + Lookup.StringDecoder.decode("")
                + name
                + Lookup.StringDecoder.decode("");
    }

    private static boolean checkSaved(String name) {

        String version = sEntries.get(name);

        if (!Lookup.StringDecoder.decode("").equals(version)) {
            return false;
        }

        File file = new File(getPathFor(name));
        if (!file.exists()) {
            return false;
        }
        return true;
    }

}
