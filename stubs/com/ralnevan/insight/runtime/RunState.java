/* Stand-in for the crash-report SDK's run-state file (com.ralnevan.insight.runtime.RunState): key/value records of this run, per process. */
package com.ralnevan.insight.runtime;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.util.AppFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class RunState {
    private static final Properties state = new Properties();

    public static class FileRecord {
        public String dirName;

        public FileRecord(String dirName) {
            this.dirName = dirName;
        }
    }

    public static synchronized void put(String key, String value) {
        state.setProperty(key, value);
        save();
    }

    public static void record(String key, String value) {
        put(key, value);
    }

    public static File getFile(long time) {
        return new File(AppFiles.getFilesDirPath(AppContext.getContext()), "run_state.properties");
    }

    public static synchronized Map<String, FileRecord> getRecords(long time, String key) {
        Map<String, FileRecord> map = new HashMap<>();
        String v = state.getProperty(key);
        if (v != null) {
            map.put(AppContext.getProcessName(), new FileRecord(v));
        }
        return map;
    }

    private static void save() {
        try (FileOutputStream out = new FileOutputStream(getFile(0))) {
            state.store(out, null);
        } catch (Throwable ignored) {
        }
    }
}
