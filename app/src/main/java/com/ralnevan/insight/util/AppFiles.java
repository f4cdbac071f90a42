/*
 * Builds File paths and name strings for the app's storage under the app-private files directory,
 * which every directory method takes as its base. getFilesDirPath reads that base once and keeps
 * it in a static field, so the Context only matters on the first successful call. getProcessSubDir
 * adds a fixed segment and a caller-supplied subdirectory, and the many methods that take a String
 * or a File use it as their parent, adding one fixed child name. The cache directory and the
 * current-process directory are also built once and then reused. Nothing here creates directories
 * on disk; each method only builds a path.
 */
package com.ralnevan.insight.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

import com.ralnevan.insight.AppContext;

public class AppFiles {

    /**
     * Cached absolute path of Context.getFilesDir(), filled lazily by getFilesDirPath and shared
     * by every path built in this class.
     */
    private static String filesDirPath;
    private static File rootDir;
    private static File cacheDir;
    private static File processDir;


    /**
     * When the cache directory has not been resolved yet, it is built through getCacheDirOrDefault
     * with the global application context and stored for later calls.
     */
    public static File getCacheDir() {
        if (cacheDir == null) {
            return getCacheDirOrDefault(AppContext.getContext());
        }
        return cacheDir;
    }

    public static File getRootDir(@NonNull Context context) {
        return new File(getFilesDirPath(context), o5.b_2.a(""));
    }

    /**
     * The path is joined with "/" as a string, so with files dir "/data/x/files" and subDir "abc"
     * the result is "/data/x/files/<fixed segment>/abc". A subDir that already starts with "/"
     * produces a doubled separator.
     */
    public static File getProcessSubDir(@NonNull Context context,String subDir) {
        return new File(getFilesDirPath(context) + "/" + o5.b_2.a("") + "/" + subDir);
    }

    public static File getDirInFile(File file) {
        return new File(file,o5.b_2.a(""));
    }

    /**
     * The child's name is the parent's own name followed by fileName; for a parent "/a/logs" and
     * fileName ".txt" this gives "/a/logs/logs.txt".
     */
    public static File getNamedFile(File file,String fileName) {
        return new File(file,file.getName() +fileName);
    }

    public static String withPrefix(String url) {
        return o5.b_2.a("")+url;
    }

    public static File getCrashDir(@NonNull Context context) {
        return new File(getFilesDirPath(context), o5.b_2.a(""));
    }

    public static File getTempDirIn(File crashDir) {
        return new File(crashDir, o5.b_2.a(""));
    }
    public static File getProcessDir(String processSubDir) {
        return new File(getProcessSubDir(AppContext.getContext(),processSubDir), o5.b_2.a(""));
    }

    public static String getProcessNameTag() {
        return o5.b_2.a("") + AppContext.getAppId();
    }

    public static File getAnrDir(@NonNull Context context) {
        return new File(getFilesDirPath(context), o5.b_2.a(""));
    }

    public static File getNestedDir(File crashFile) {
        return new File(crashFile, o5.b_2.a(""));
    }

    public static File getNamedProcessDir(String subpathInDir) {
        return new File(getProcessSubDir(AppContext.getContext(),subpathInDir), o5.b_2.a(""));
    }

    /**
     * The app id is the only format argument passed to the fixed pattern.
     */
    public static String getFormattedName() {
        return String.format(o5.b_2.a(""), AppContext.getAppId());
    }

    /**
     * Null is tolerated despite the annotation and replaced by the global context. Once cacheDir
     * is set, the argument is ignored.
     */
    public static File getCacheDirOrDefault(@NonNull Context context) {
        if (cacheDir == null) {
            if(context == null){
                context = AppContext.getContext();
            }
            cacheDir = new File(getFilesDirPath(context), o5.b_2.a(""));
        }

        return cacheDir;
    }

    /**
     * Only the last name segment of the given file is used, so "/any/where/abc" maps to a child of
     * the process subdirectory "abc", whatever its parent.
     */
    public static File getDirForFileName(File file) {
        return new File(getProcessSubDir(AppContext.getContext(),file.getName()), o5.b_2.a(""));
    }

    public static File getNamedDir(String subDir) {
        return new File(getProcessSubDir(AppContext.getContext(),subDir), o5.b_2.a(""));
    }

    /**
     * Built once from the current process name and cached, so later calls return the same File
     * whatever Context they pass.
     */
    public static File getProcessFilesDir(@NonNull Context context) {

        if (processDir == null) {
            processDir = new File(getFilesDirPath(context) + "/" + o5.b_2.a("") + "/" + AppContext.getProcessName());
        }

        return processDir;
    }

    public static File getDataFile(File dir) {
        return new File(dir,o5.b_2.a(""));
    }

    public static File getStringDir(String subDir) {
        return new File(getProcessSubDir(AppContext.getContext(),subDir), o5.b_2.a(""));
    }

    public static File getStoreDir(Context context) {
        return new File(getFilesDirPath(context), o5.b_2.a(""));
    }

    public static File getStoreFile(File dir) {
        return new File(dir,o5.b_2.a(""));
    }


    public static File getNamedStoreDir(String subDir) {
        return new File(getProcessSubDir(AppContext.getContext(),subDir), o5.b_2.a(""));
    }

    public static File getUploadDir(Context context) {
        return new File(getFilesDirPath(context), o5.b_2.a(""));
    }

    public static File getNestedUploadDir(File dir) {
        return new File(dir,o5.b_2.a(""));
    }

    public static File getNamedUploadDir(String subDir) {
        return new File(getProcessSubDir(AppContext.getContext(),subDir), o5.b_2.a(""));
    }


    /**
     * Two fixed segments are appended to the files directory as a string path, with no
     * caller-supplied part.
     */
    public static File getEventDir(Context context) {
        return new File(getFilesDirPath(context) + "/" + o5.b_2.a("") + "/" + o5.b_2.a(""));
    }

    public static File getEventFile(File file) {
        return new File(getProcessSubDir(AppContext.getContext(),file.getName()), o5.b_2.a(""));
    }

    public static File getCrashLogDir(@NonNull Context context) {
        return new File(getFilesDirPath(context), o5.b_2.a(""));
    }

    public static File getDirOfFile(File file) {
        return new File(getProcessSubDir(AppContext.getContext(),file.getName()), o5.b_2.a(""));
    }

    /**
     * The lookup is retried on each call only while the cached value is empty. If getFilesDir
     * throws, a fixed fallback path is stored instead, and the stack trace is printed.
     */
    public static String getFilesDirPath(@NonNull Context context) {
        if (TextUtils.isEmpty(filesDirPath)) {
            try {
                filesDirPath = context.getFilesDir().getAbsolutePath();
            } catch (Exception e) {
                filesDirPath = o5.b_2.a("");
                e.printStackTrace();
            }
        }
        return filesDirPath;
    }

    public static File getProcessInfoFile(File file) {
        return new File(getProcessSubDir(AppContext.getContext(),file.getName()), o5.b_2.a(""));
    }

    public static File getProcessStateFile(File file) {
        return new File(getProcessSubDir(AppContext.getContext(),file.getName()), o5.b_2.a(""));
    }

    public static File getProcessMarkerFile(File file) {
        return new File(getProcessSubDir(AppContext.getContext(),file.getName()), o5.b_2.a(""));
    }

    public static File getProcessRecordFile(File file) {
        return new File(getProcessSubDir(AppContext.getContext(),file.getName()), o5.b_2.a(""));
    }

    public static File getProcessExtraFile(File file) {
        return new File(getProcessSubDir(AppContext.getContext(),file.getName()), o5.b_2.a(""));
    }

    public static File getChildFile(File file) {
        return new File(file,o5.b_2.a(""));
    }


}
