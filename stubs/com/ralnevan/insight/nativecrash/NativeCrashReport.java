/* Stand-in for the crash-report SDK's native crash file (com.ralnevan.insight.nativecrash.NativeCrashReport): a JSON report file of a native crash folder. */
package com.ralnevan.insight.nativecrash;

import android.content.Context;
import android.util.Log;

import com.ralnevan.insight.util.CrashFileUtils;

import org.json.JSONObject;

import java.io.File;

public final class NativeCrashReport {
    private File file;
    private JSONObject json;

    public NativeCrashReport(Context context) {
    }

    public static boolean isSupported() {
        return NativeImpl.isLoaded();
    }

    public void setFile(File dir) {
        file = new File(dir, "native.json");
        json = null;
    }

    public boolean isValid() {
        return file != null && file.isFile();
    }

    public boolean isComplete() {
        return isValid() && file.length() > 0;
    }

    public boolean isCorrupted() {
        return readJson() == null;
    }

    public void prepare() {
    }

    public JSONObject readJson() {
        if (json == null && isValid()) {
            try {
                json = new JSONObject(CrashFileUtils.readFileText(file));
            } catch (Throwable ignored) {
            }
        }
        return json;
    }

    public JSONObject loadCachedJson() {
        return json;
    }

    public void flush() {
        json = null;
    }

    public boolean delete() {
        return file != null && CrashFileUtils.deleteRecursively(file.getParentFile());
    }

    public void printDebugInfo() {
        Log.d("insight", "native report " + file);
    }
}
