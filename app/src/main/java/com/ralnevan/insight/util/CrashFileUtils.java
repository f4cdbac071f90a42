/*
 * Reads, writes, zips and deletes the files behind crash records, and turns their contents into
 * CrashEntity and ReportInfo objects. loadCrashRecord reads a record directory in three steps: it
 * parses the text log through loadCrashHeader, merges the numbered JSON files stored next to it,
 * and fills missing header keys from a freshly built Header. buildReportInfo wraps that entity
 * with environment data. Every text read goes through readFileFrom, which joins lines with a
 * separator and can start after a character offset. Native crash state is tracked by creating a
 * marker file and passing its path to NativeImpl.
 */
package com.ralnevan.insight.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashListener;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.crash.JavaCrashWriter;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.ReportInfo;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.upload.Environment2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashFileUtils {
    /**
     * Sorts the log's lines into three groups. Lines before any marker are positional headers.
     * Lines after the first marker build the crash log. Lines after the second marker build the
     * render section, and once that starts, every later line goes there. The marker lines
     * themselves are dropped. A missing, unreadable or empty file still yields an entity, with a
     * default content chosen by isLaunch.
     */
    public static CrashEntity loadCrashHeader(File file, boolean isLaunch) {
        CrashEntity entity = new CrashEntity();
        String render = null;
        String infoHead = null;
        String content;
        if (file.exists()) {
            String crashLog = null;
            try {
                // An IOException leaves crashLog null, so the empty-log branch below picks the
                // default content.
                crashLog = readFileWithSeparator(file.getAbsolutePath(), "\n");
            } catch (IOException e) {
            }
            if (!TextUtils.isEmpty(crashLog)) {
                String[] lines = crashLog.split("\n");

                List<String> headers = new ArrayList<>();
                boolean parseCrashLog = false;
                boolean parseRenderInfo = false;
                StringBuilder headerBuilder = new StringBuilder();
                StringBuilder renderBuilder = new StringBuilder();
                for (String line : lines) {
                    // Each marker switches its flag only once, so a repeated marker line is kept
                    // as ordinary text in whichever section is active.
                    if (!parseCrashLog && line.startsWith(config.BuildConfig.decode(""))) {
                        parseCrashLog = true;
                        continue;
                    }
                    if (!parseRenderInfo && line.startsWith(config.BuildConfig.decode(""))) {
                        parseRenderInfo = true;
                        continue;
                    }
                    // The render check comes before the crash-log check, so after the second
                    // marker the lines stop going to headerBuilder.
                    if (parseRenderInfo) {
                        renderBuilder.append(line).append("\n");
                        continue;
                    }
                    if (parseCrashLog) {
                        headerBuilder.append(line).append("\n");
                        continue;
                    }
                    headers.add(line);
                }
                // Headers are positional: render, filters, thread info, infoHead. With three plain
                // lines before any marker, render is line one, filters line two, threadInfo line
                // three, and infoHead stays null.
                if (headers.size() >= 1) render = headers.get(0);
                String filters = null;
                if (headers.size() >= 2) filters = headers.get(1);
                String threadInfo = null;
                if (headers.size() >= 3) threadInfo = headers.get(2);
                if (headers.size() >= 4) infoHead = headers.get(3);
                // Content is chosen by priority: the marked crash-log section, then thread info
                // with a suffix, then filters with a suffix, then a fixed default. Each suffix and
                // default depends on isLaunch.
                if (parseCrashLog && headerBuilder.length() > 0) {
                    content = headerBuilder.toString();
                } else if (threadInfo != null) {
                    content = threadInfo + config.BuildConfig.decode("") + (isLaunch ? config.BuildConfig.decode("") : config.BuildConfig.decode(""));
                } else if (filters != null) {
                    content = filters + config.BuildConfig.decode("") + (isLaunch ? config.BuildConfig.decode("") : config.BuildConfig.decode(""));
                } else {
                    content = isLaunch ? config.BuildConfig.decode("") : config.BuildConfig.decode("");
                }

                // The render section is appended after whichever content was chosen, but only when
                // it has at least one line.
                if (parseRenderInfo && renderBuilder.length() > 0) {
                    content += config.BuildConfig.decode("") + renderBuilder;
                }
            } else {
                content = !isLaunch ? config.BuildConfig.decode("") : config.BuildConfig.decode("");
            }

        } else {
            content = !isLaunch ? config.BuildConfig.decode("") : config.BuildConfig.decode("");
        }
        // Render and infoHead may be stored as null when the log had too few header lines.
        entity.put(config.BuildConfig.decode(""), (Object) content);
        entity.put(config.BuildConfig.decode(""), (Object) render);
        entity.put(config.BuildConfig.decode(""), (Object) infoHead);
        entity.put(config.BuildConfig.decode(""), isLaunch);
        return entity;
    }


    /**
     * Loads the full record, fills one header field if it is missing, and picks the launch or
     * crash environment by type.
     */
    public static ReportInfo buildReportInfo(File recordDir, CrashType type) {
        CrashEntity entity = loadCrashRecord(recordDir);

        String name = recordDir.getName();
        // The last session id is the directory name after its last underscore. For example,
        // "x_12_ab" gives "ab". A name without an underscore gives lastIndexOf -1, so substring(0)
        // returns the whole name.
        String lastSessionId = name.substring(name.lastIndexOf('_') + 1);
        JSONObject header = entity.getHeader().optJSONObject(config.BuildConfig.decode(""));

        // The field is only written when absent, so a value already merged from the record's JSON
        // files is kept. The new value joins the current session id, the last session id and
        // CrashType.LAUNCH.
        if (header.optString(config.BuildConfig.decode(""), null) == null) {
            try {
                header.put(config.BuildConfig.decode(""), config.BuildConfig.decode("") + AppContext.getParams().getSessionId() + config.BuildConfig.decode("") + lastSessionId + config.BuildConfig.decode("") + CrashType.LAUNCH);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setEnvironment(type == CrashType.LAUNCH ? Environment2.getLaunchEnvironment() : Environment2.getCrashEnvironment());
        reportInfo.setHeader(entity.getHeader());
        reportInfo.setProcessName(Environment2.getCommonEnvironment());
        return reportInfo;
    }

    /**
     * The launch flag passed to loadCrashHeader comes from whether the directory name contains a
     * fixed substring, not from file contents.
     */
    public static CrashEntity loadCrashRecord(File record) {
        CrashEntity entity = loadCrashHeader(new File(record, config.BuildConfig.decode("")),
                record.getName().contains(config.BuildConfig.decode("")));

        boolean success = false;
        // Numbered JSON files are tried in index order from 0 to JavaCrashWriter.getType() minus
        // 1, and each is merged into the same entity. A missing file, or one that fails to read or
        // parse, is skipped without stopping the loop.
        for (int i = 0; i < JavaCrashWriter.getType(); i++) {
            File temp = AppFiles.getNamedFile(record, config.BuildConfig.decode("") + i);
            if (temp.exists()) {
                try {
                    String content = readFileText(temp.getAbsolutePath());
                    entity.merge(new JSONObject(content));
                    success = true;
                } catch (Throwable throwable) {
                }
            }
        }
        // Records whether at least one numbered file was merged. One good file out of several is
        // enough.
        entity.put(config.BuildConfig.decode(""), config.BuildConfig.decode(success ? "" : ""));

        // The supplement is built from the application context and a long read from the entity
        // header, with 0 when that key is absent.
        JSONObject header = entity.getHeader().optJSONObject(config.BuildConfig.decode(""));
        JSONObject supplement = Header.create(AppContext.getApplicationContext(),
                entity.getHeader().optLong(config.BuildConfig.decode(""), 0)).toJsonObject();
        // If there is no nested header object, the whole supplement becomes the header. Otherwise
        // JsonUtils2.mergeMissingKeys is given both objects.
        if (header == null) {
            try {
                entity.getHeader().put(config.BuildConfig.decode(""), supplement);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JsonUtils2.mergeMissingKeys(header, supplement);
        }

        return entity;
    }


    /**
     * Returns null when the file has no content or when reading or parsing throws. Missing string
     * keys give the empty string through optString, and a missing header object gives null.
     */
    public static ReportInfo parseReportInfo(String path) {
        try {
            String content = readFileText(path);
            if (content == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(content);
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setProcessName(jsonObject.optString(config.BuildConfig.decode("")));
            reportInfo.setHeader(jsonObject.optJSONObject(config.BuildConfig.decode("")));
            reportInfo.setThreadName(jsonObject.optString(config.BuildConfig.decode("")));
            reportInfo.setNative(jsonObject.optBoolean(config.BuildConfig.decode(""), false));
            return reportInfo;
        } catch (Throwable throwable) {

        }
        return null;
    }

    /**
     * Same as the full overload with no jiffy time.
     */
    public static String saveJsonRecord(File parentDir, String fileName, String crashType,
                                        JSONObject crashLog, boolean isLaunch) {
        return saveJsonRecord(parentDir, fileName, crashType, crashLog, null, isLaunch);
    }

    /**
     * Creates the parent directory if needed and writes a four-field JSON object. A null jiffy
     * time is stored as the empty string. The returned absolute path does not show whether the
     * write succeeded, because JSON and IO errors are only printed.
     */
    public static String saveJsonRecord(File parentDir, String fileName, String crashType,
                                        JSONObject crashLog, String jiffyTime, boolean isLaunch) {
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        File output = new File(parentDir, fileName);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(config.BuildConfig.decode(""), crashType);
            jsonObject.put(config.BuildConfig.decode(""), crashLog);
            jsonObject.put(config.BuildConfig.decode(""), jiffyTime == null ? "" : jiffyTime);
            jsonObject.put(config.BuildConfig.decode(""), isLaunch);
            writeJsonObject(output, jsonObject, false);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return output.getAbsolutePath();
    }

    /**
     * Returns null on IOException or JSONException. When the log array key is absent, setLogs is
     * never called, so the logs keep the ReportInfo default.
     */
    public static ReportInfo parseReportDetails(String filePath) {
        String content;
        try {
            content = readFileText(filePath);
            JSONObject jsonObject = new JSONObject(content);

            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setVersion(jsonObject.optString(config.BuildConfig.decode("")));
            reportInfo.setPid(jsonObject.optString(config.BuildConfig.decode("")));
            reportInfo.setType(jsonObject.optString(config.BuildConfig.decode("")));
            ArrayList<String> logList = new ArrayList<>();
            JSONArray logArray = jsonObject.optJSONArray(config.BuildConfig.decode(""));
            if (logArray != null) {
                for (int logIndex = 0; logIndex < logArray.length(); logIndex++) {
                    // Array elements are read with getString, so one element that cannot be read
                    // as a string throws JSONException and the whole method returns null.
                    String logStr = logArray.getString(logIndex);
                    logList.add(logStr);
                }
                reportInfo.setLogs(logList);
            }

            return reportInfo;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns each line as a raw string element, without parsing it as JSON.
     */
    public static JSONArray readJsonLines(@NonNull File file, long offset) throws IOException {
        BufferedReader bufferedReader = null;
        JSONArray jsonArray = new JSONArray();
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            // A positive offset skips that many characters, not bytes. The rest of that line is
            // then discarded so reading resumes at a line boundary. For example, offset 3 into
            // "abcdef\nxyz" skips to "d", drops "def", and returns ["xyz"].
            if (offset > 0) {
                bufferedReader.skip(offset);
                bufferedReader.readLine();
            }
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                jsonArray.put(line);
            }
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }
        return jsonArray;
    }

    /**
     * An empty path gives null instead of an empty array. An offset of -1 reads from the start of
     * the file.
     */
    public static JSONArray readJsonLines(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return readJsonLines(new File(path), -1);
    }

    /**
     * Null arguments are ignored. The destination's parent directories are created and the
     * destination is overwritten. Any exception is printed and swallowed, so callers cannot tell
     * whether the copy succeeded.
     */
    public static void copyFile(File srcFile, File destFile) {
        if (srcFile == null || destFile == null) {
            return;
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            destFile.getParentFile().mkdirs();
            fileInputStream = new FileInputStream(srcFile);
            fileOutputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int byteCount = 0;
            // Copies in 8 KB chunks until read returns -1 or 0.
            while ((byteCount = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, byteCount);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fileInputStream);
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Empty text returns before the file or its directories are created. getBytes() encodes in the
     * platform default charset.
     */
    public static void writeText(@NonNull File file, @NonNull String text, boolean append)
            throws IOException {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        file.getParentFile().mkdirs();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file, append);
            fileOutputStream.write(text.getBytes());
            fileOutputStream.flush();
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
    }


    /**
     * A null or empty map returns before the file is opened, so an existing file is left
     * unchanged. On IOException a warning is logged and the method returns.
     */
    @Nullable
    public static void writeProperties(File file, Map<String, String> properties) {

        if (properties == null || properties.isEmpty()) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            String key = null;
            Properties props = new Properties();
            fileOutputStream = new FileOutputStream(file);
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                key = entry.getKey();
                String value = entry.getValue();
                // Keys and values are copied as-is into a Properties object, which store then
                // writes with a fixed comment line.
                props.setProperty(key, value);
            }
            props.store(fileOutputStream, config.BuildConfig.decode(""));
        } catch (IOException e) {
            DebugLog.logWarningException(e);
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    public static void writeJsonArray(@NonNull File file, @NonNull JSONArray jsonArray,
                                      boolean append) throws IOException {
        if (jsonArray == null) {
            return;
        }
        // Parent directories are created first, since the FileWriter cannot open a file in a
        // directory that does not exist.
        file.getParentFile().mkdirs();
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            JsonWriter.write(jsonArray, bufferedWriter);
        } catch (Throwable throwable) {
            // write failures are ignored
        } finally {
            IoUtils.closeQuietly(bufferedWriter);
        }
    }

    public static void writeJsonObject(@NonNull File file, @NonNull JSONObject jsonObject,
                                       boolean append) throws IOException {
        if (jsonObject == null) {
            return;
        }
        file.getParentFile().mkdirs();
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            JsonWriter.write(jsonObject, bufferedWriter);
        } catch (Throwable throwable) {
            // write failures are ignored
        } finally {
            IoUtils.closeQuietly(bufferedWriter);
        }
    }

    public static boolean isEmptyArray(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * Null text or regex gives an empty array. String.split drops trailing empty strings, so
     * "a,b,," split on "," gives ["a","b"].
     */
    public static JSONArray splitToJsonArray(String text, String regex) {
        JSONArray jsonArray = new JSONArray();
        if (text != null && regex != null) {
            String[] parts = text.split(regex);
            for (String part : parts) {
                jsonArray.put(part);
            }
        }
        return jsonArray;
    }

    public static String readFileText(String path) throws IOException {
        return readFileWithSeparator(path, "\n");
    }

    public static String readFileText(File file) throws IOException {
        return readFileWithSeparator(file, "\n");
    }

    public static String readFileWithSeparator(String path, String separator) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return readFileWithSeparator(new File(path), separator);
    }

    public static String readFileWithSeparator(File file, String separator) throws IOException {
        return readFileFrom(file, separator, -1);
    }

    /**
     * The separator goes only between lines, so the last line's terminator is lost. A null
     * separator joins lines directly. An offset works as in readJsonLines and drops the partial
     * line it lands in.
     */
    public static String readFileFrom(File file, String separator, long offset) throws IOException {
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            if (offset > 0) {
                bufferedReader.skip(offset);
                bufferedReader.readLine();
            }
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // The check is on the builder's length, not on the line count, so leading empty
                // lines add no separator. For example, the lines "", "a" with "\n" give "a", not
                // "\na".
                if (stringBuilder.length() != 0 && separator != null) {
                    stringBuilder.append(separator);
                }
                stringBuilder.append(line);
            }
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }
        return stringBuilder.toString();
    }

    /**
     * Writes the source file or directory into a new zip file at the destination path, starting
     * with an empty entry prefix.
     */
    public static void zipFile(String srcFile, String desFile) throws IOException {
        File src = new File(srcFile);
        zipFileTo(desFile, src);
    }

    /**
     * A fixed first entry is opened before any files are added, then each argument is added
     * through addFilesToZip. Closing the ZipOutputStream also closes the caller's stream.
     */
    public static void zipFiles(OutputStream outputStream, File... files) throws IOException {
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(outputStream);
            zipOutputStream.putNextEntry(new ZipEntry(config.BuildConfig.decode("")));
            for (File file : files) {
                addFilesToZip(zipOutputStream, file);
            }
        } finally {
            IoUtils.closeQuietly(zipOutputStream);
        }
    }

    private static void zipFileTo(String desFile, File srcFile) throws IOException {
        File file = new File(desFile);
        file.getParentFile().mkdirs();
        ZipOutputStream zipOutputStream = null;
        try {
            // The destination's parent directories were created above, so FileOutputStream can
            // create the zip file.
            zipOutputStream = new ZipOutputStream(new FileOutputStream(desFile));
            addEntryToZip(zipOutputStream, srcFile, "");
        } finally {
            IoUtils.closeQuietly(zipOutputStream);
        }
    }

    /**
     * A directory is expanded one level, and each child is added under its own name at the zip
     * root. A missing input, or a listFiles() result of null, adds nothing.
     */
    private static void addFilesToZip(ZipOutputStream zipOutputStream, File f) throws IOException {
        if (f == null || !f.exists()) {
            return;
        }
        File[] fileList = f.isDirectory() ? f.listFiles() : new File[]{f};
        if (fileList == null) {
            return;
        }
        for (int i = 0; i < fileList.length; i++) {
            addEntryToZip(zipOutputStream, fileList[i], fileList[i].getName());
        }
    }

    /**
     * Walks the tree depth-first. A directory writes its own entry, then recurses with its
     * children's names appended to the prefix.
     */
    private static void addEntryToZip(ZipOutputStream zipOutputStream, File f, String prefix) throws IOException {
        if (f == null || !f.exists()) {
            return;
        }
        if (f.isDirectory()) {
            File[] fileList = f.listFiles();
            if (fileList == null) {
                return;
            }
            zipOutputStream.putNextEntry(new ZipEntry(prefix + config.BuildConfig.decode("")));
            // An empty prefix stays empty, so the children of a top-level directory are named by
            // their plain file names.
            prefix = prefix.length() == 0 ? "" : prefix + config.BuildConfig.decode("");
            for (int i = 0; i < fileList.length; i++) {
                addEntryToZip(zipOutputStream, fileList[i], prefix + fileList[i].getName());
            }
        } else {
            // A regular file is written as one entry named by the current prefix and copied in 4
            // KB chunks.
            zipOutputStream.putNextEntry(new ZipEntry(prefix));
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                byte[] bs = new byte[4096];
                int bytesRead = -1;
                while (-1 != (bytesRead = fis.read(bs))) {
                    zipOutputStream.write(bs, 0, bytesRead);
                }
            } finally {
                IoUtils.closeQuietly(fis);
            }
        }
    }


    /**
     * An absent file counts as deleted and returns true. A file that cannot be written returns
     * false before anything is deleted.
     */
    public static boolean deleteRecursively(@NonNull File file) {
        if (!file.exists()) {
            return true;
        }
        if (!file.canWrite()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        boolean result = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // A child file that cannot be written marks the result false, but the loop keeps going
            // so the others are still deleted. The results are AND-ed, so any single failure makes
            // the return value false.
            for (int i = 0; children != null && i < children.length; i++) {
                if (children[i].isFile()) {
                    if (!children[i].canWrite()) {
                        result = false;
                        continue;
                    }
                    result &= children[i].delete();
                } else {
                    result &= deleteRecursively(children[i]);
                }
            }
            // The directory itself is deleted last because File.delete fails on a directory that
            // still has entries.
            result &= file.delete();
        }
        return result;
    }

    /**
     * An empty path returns false, unlike an absent file, which returns true.
     */
    public static boolean deleteRecursively(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    /**
     * Returns null when the file cannot be opened or loaded, after logging a warning. Otherwise it
     * returns a map of every property name and value, which is empty for an empty file.
     */
    @Nullable
    public static Map<String, String> readProperties(File file) {
        Map<String, String> ret = null;
        FileInputStream fileInputStream = null;
        try {
            Properties props = new Properties();
            fileInputStream = new FileInputStream(file);
            props.load(fileInputStream);
            Set<String> strings = props.stringPropertyNames();
            ret = new HashMap<>();
            for (String key : strings) {
                String value = props.getProperty(key);
                ret.put(key, value);
            }
        } catch (IOException e) {
            DebugLog.logWarningException(e);
            return ret;
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
        return ret;
    }

    /**
     * Creates the marker file inside the given directory and hands its path to NativeImpl.status;
     * the returned status is discarded. Any failure is passed to CrashListener instead of being
     * thrown.
     */
    public static void markNativeCrash(File file) {
        File marker = new File(file, config.BuildConfig.decode(""));
        try {
            marker.createNewFile();
            NativeImpl.status(marker.getAbsolutePath());
        } catch (Throwable throwable) {
            CrashListener.getInstance().reportError(config.BuildConfig.decode(""), throwable);
        }
    }

    /**
     * Accepts either the marker file itself or the directory that holds it. A negative status is
     * the only case that returns true. A positive status is passed to NativeImpl.clear and returns
     * false, and zero, a missing marker or an error also return false.
     */
    public static boolean checkNativeCrash(File file) {
        if (!file.isFile()) {
            file = new File(file, config.BuildConfig.decode(""));
        }
        if (!file.exists()) {
            return false;
        }
        try {
            int state = NativeImpl.status(file.getAbsolutePath());
            if (state > 0) {
                NativeImpl.clear(state);
            } else if (state < 0) {
                return true;
            }
        } catch (Throwable throwable) {
            CrashListener.getInstance().reportError(config.BuildConfig.decode(""), throwable);
        }
        return false;
    }

    /**
     * list() returns null for a path that is not a directory or cannot be read, and that counts as
     * empty too.
     */
    public static boolean isDirectoryEmpty(File logDir) {
        String[] fileList = logDir.list();
        return fileList == null || fileList.length == 0;
    }

    /**
     * Works like writeJsonObject but does not throw. On a write error it stores the error text and
     * localized message in the caller's jsonObject, then reports the Throwable through
     * CrashListener.
     */
    public static void writeJsonObjectSafely(@NonNull File file, @NonNull JSONObject jsonObject,
                                             boolean append) {
        if (jsonObject == null) {
            return;
        }
        file.getParentFile().mkdirs();
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            JsonWriter.write(jsonObject, bufferedWriter);
        } catch (Throwable e) {
            try {
                jsonObject.put(config.BuildConfig.decode(""), e.toString());
                CrashEntity.putString(jsonObject, config.BuildConfig.decode(""),
                        config.BuildConfig.decode(""), e.getLocalizedMessage());
            } catch (JSONException ignore) {

            }
            CrashListener.getInstance().reportError(config.BuildConfig.decode(""), e);
        } finally {
            IoUtils.closeQuietly(bufferedWriter);
        }
    }
}
