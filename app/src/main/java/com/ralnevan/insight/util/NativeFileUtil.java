/*
 * Produces diagnostic files for the current process, each created empty and then filled by a
 * NativeImpl dump call given its absolute path. An existing file is reused without dumping again,
 * so each dump normally runs once per file. dumpNativeState drives the sequence, and
 * copyLogcatToFile copies a bounded amount of a decoded source file when NativeCheck allows it.
 */
package com.ralnevan.insight.util;

import androidx.annotation.NonNull;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.NativeCheck;

import overlay.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class NativeFileUtil {

    @NonNull
    public static File getOrCreateLogFile(String processFlag, int count, int level) {
        File f = new File(AppFiles.getProcessSubDir(AppContext.getContext(), processFlag), StringDecoder.decode(""));
        if (f.exists() && f.length() > 0L) {
            return f;
        }

        f.getParentFile().mkdirs();
        try {
            // A failed create is ignored and the native dump is still called with the path.
            f.createNewFile();
        } catch (IOException ignore) {
        }

        NativeImpl.dumpLogcat(f.getAbsolutePath(), String.valueOf(count), String.valueOf(level));

        return f;
    }

    /**
     * The logcat file is always attempted first; the four native files follow only when native
     * support is enabled. Any Throwable silently stops the remaining steps, so an early failure
     * leaves later files missing.
     */
    public static void dumpNativeState() {
        try {
            int dumpCount = AppContext.getConfig().getLogcatDumpCount();
            int level = AppContext.getConfig().getLogcatLevel();
            getOrCreateLogFile(AppContext.getProcessFlag(), dumpCount, level);

            if (AppContext.isNativeEnabled()) {
                getNativeStateFile();
                getNativeThreadFile();
                getNativeMapsFile();
                getNativeLogFile();
            }
        } catch (Throwable ignore) {
        }
    }

    @NonNull
    public static File getNativeStateFile() {
        File f = new File(AppFiles.getProcessFilesDir(AppContext.getContext()), StringDecoder.decode(""));
        // Existence alone, even at zero length, counts as already dumped here, so a failed earlier
        // dump is not redone by this method.
        if (f.exists()) {
            return f;
        }

        f.getParentFile().mkdirs();
        try {
            f.createNewFile();
        } catch (IOException ignore) {
        }

        NativeImpl.dumpState(f.getAbsolutePath());
        return f;
    }

    @NonNull
    public static File getNativeMapsFile() {
        File f = new File(AppFiles.getProcessFilesDir(AppContext.getContext()), StringDecoder.decode(""));
        if (f.exists()) {
            return f;
        }

        f.getParentFile().mkdirs();
        try {
            f.createNewFile();
        } catch (IOException ignore) {
        }

        NativeImpl.dumpMaps(f.getAbsolutePath());
        return f;
    }

    public static File getNativeThreadFile() {
        File f = new File(AppFiles.getProcessFilesDir(AppContext.getContext()), StringDecoder.decode(""));
        if (f.exists()) {
            return f;
        }

        f.getParentFile().mkdirs();
        try {
            f.createNewFile();
        } catch (IOException ignore) {
        }

        NativeImpl.dumpThreads(f.getAbsolutePath());
        return f;
    }

    public static File getNativeLogFile() {
        File f = new File(AppFiles.getProcessFilesDir(AppContext.getContext()), StringDecoder.decode(""));
        if (f.exists()) {
            return f;
        }

        f.getParentFile().mkdirs();
        try {
            f.createNewFile();
        } catch (IOException ignore) {
        }

        NativeImpl.dumpLog(f.getAbsolutePath());
        return f;
    }

    // Copies at most about 1 MB of lines from the source file into the target.
    public static File copyLogcatToFile() {
        File target = new File(AppFiles.getProcessFilesDir(AppContext.getContext()), StringDecoder.decode(""));
        // The target is returned in every case, even when it was never created; callers must check
        // exists() before reading it.
        if (target.exists()) {
            return target;
        }

        if (!NativeCheck.isEnabled()) {
            return target;
        }

        File logcat = new File(StringDecoder.decode(""));
        if (!logcat.exists()) {
            return target;
        }

        BufferedReader br = null;
        BufferedWriter bw = null;
        try {
            target.getParentFile().mkdirs();
            br = new BufferedReader(new FileReader(logcat));
            bw = new BufferedWriter(new FileWriter(target));
            int byteCount = 0;
            String line;
            while ((line = br.readLine()) != null) {
                bw.write(line);
                bw.write('\n');
                // The limit counts characters, not bytes, and excludes the newline. It is checked
                // after writing, so the line that crosses 1,048,576 is kept: at 1,048,000 a
                // 700-char line is written, the total becomes 1,048,700, and copying stops.
                byteCount += line.length();
                if (byteCount >= 1 * 1024 * 1024) {
                    break;
                }
            }
        } catch (IOException ignore) {
        } finally {
            AppExitUtils.closeQuietly(br);
            AppExitUtils.closeQuietly(bw);
        }
        return target;
    }
}
