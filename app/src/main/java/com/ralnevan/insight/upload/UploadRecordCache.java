/*
 * Tracks when each named record was last uploaded and keeps the saved configuration list on disk.
 * Timestamps live in a static map that is read lazily from a properties file. isExpired returns
 * true when the map is missing, lacks a required key, or has an entry older than LayoutStyle's
 * interval for it. load applies the saved JSON array through NativeCheck once, and the check
 * methods start UploadScheduler when the data is expired.
 */
package com.ralnevan.insight.upload;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.runtime.LayoutStyle;
import com.ralnevan.insight.runtime.NativeCheck;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.util.AppFiles;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.LogUtils;

import overlay.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class UploadRecordCache {

    private static boolean loading;
    private static boolean loaded;
    private static String logTag = StringDecoder.decode("");
    private static String logPrefix = StringDecoder.decode("");
    /**
     * Maps names to upload times in milliseconds, stored as strings; null until the first put or
     * read.
     */
    private static Map<String, String> timestamps = null;
    private static File cacheFile;

    /**
     * Record upload time
     */
    public static void putTimestamp(String name) {
        // Not synchronized; the map is created on first use and written to disk only by
        // saveRecords.
        if (timestamps == null) {
            timestamps = new HashMap<>();
        }
        timestamps.put(name, String.valueOf(System.currentTimeMillis()));
    }

    public static void saveRecords(boolean isFilters, JSONArray json) {
        try {
            // Write errors are ignored, so a failed save leaves the previous files in place.
            CrashFileUtils.writeJsonArray(new File(AppFiles.getFilesDirPath(AppContext.getContext()), StringDecoder.decode("")), json, false);
        } catch (IOException ignored) {
        }
        try {
            CrashFileUtils.writeProperties(getCacheFile(), timestamps);
        } catch (Throwable ignored) {
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean isExpired(boolean needUpload) {
        File file = getCacheFile();
        try {
            if (timestamps == null) {
                timestamps = CrashFileUtils.readProperties(file);
            }
            if (timestamps == null) {
                timestamps = new HashMap<>();
                return true;
            }
            // Fewer entries than the required count, or any required key missing, counts as
            // expired without checking times.
            if (timestamps.size() < EntityBuilder.getRequiredCount()) {
                return true;
            }
            for (String tag : EntityBuilder.getRequiredKeys()) {
                if (!timestamps.containsKey(tag)) {
                    return true;
                }
            }
            long now = System.currentTimeMillis();
            boolean expired = false;
            for (Map.Entry<String, String> entry : timestamps.entrySet()) {
                try {
                    // With an interval of 60000 ms, a time recorded 61000 ms ago gives 61000 >
                    // 60000 and marks the cache expired; an unparsable value is logged and
                    // skipped.
                    if (now - Long.decode(entry.getValue()) > LayoutStyle.getInterval(entry.getKey())) {
                        expired = true;
                    }
                } catch (Throwable e) {
                    LogUtils.logException(e);
                }
            }
            LogUtils.logObject(expired ? StringDecoder.decode("") : StringDecoder.decode(""));
            return expired;
        } catch (Throwable fatal) {
            // Any unexpected failure counts as expired, so an upload is scheduled rather than
            // skipped.
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), fatal);
            return true;
        }
    }

    public static boolean isLoading() {
        return loading;
    }

    public static void load() {
        if (loaded) {
            return;
        }
        // A missing file returns here without applying any config and leaves loaded false.
        loading = true;
        File saved = new File(AppFiles.getFilesDirPath(AppContext.getContext()), StringDecoder.decode(""));
        if (!saved.exists()) {
            return;
        }
        try {
            String content = CrashFileUtils.readFileText(saved);
            JSONArray configArray = new JSONArray(content);
            NativeCheck.applyConfig(configArray, false);
            loaded = true;
        } catch (Throwable e) {
            // A read or parse failure applies null config and leaves loaded false, so the next
            // load tries again.
            NativeCheck.applyConfig(null, false);
        }
    }

    public static void loadAndCheckExpired() {
        load();
        if (isExpired(false)) {
            UploadScheduler.start();
        }
    }

    public static void checkExpiredAsync() {
        TaskExecutor.getScheduler().post(new Runnable() {
            @Override
            public void run() {
                if (isExpired(false)) {
                    UploadScheduler.start();
                }
            }
        });
    }

    public static void clearTimestamps() {
        Map<String, String> times = timestamps;
        if (times != null) {
            times.clear();
        }
    }

    @NonNull
    private static File getCacheFile() {
        if (cacheFile == null) {
            // The file path is resolved once and reused on later calls.
            cacheFile = new File(AppFiles.getFilesDirPath(AppContext.getContext()), StringDecoder.decode(""));
        }
        return cacheFile;
    }
}
