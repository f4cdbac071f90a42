/*
 * Writes crash, ANR and native reports to local records and passes them to Environment2 to send or
 * store. The local copy is deleted when that call reports success. Each save method first builds a
 * record under FilePaths.getRootDir with CrashFileUtils.saveJsonRecord, then may add markers and
 * common info to the JSON before transfer. The ANR path also gathers process directories and the
 * run-state file as attachments. sendWithFiles sends without saving, and saveAsync stores on the
 * scheduler thread. A lazily created singleton holds the context from AppContext.
 */
package com.ralnevan.insight.upload;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.runtime.NativeCheck;
import com.ralnevan.insight.runtime.RunState;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.support.DataFileStore;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.util.FilePaths;
import com.ralnevan.insight.util.LogUtils;
import com.ralnevan.insight.util.ProcessInfoUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class ReportManager {

    @SuppressLint("StaticFieldLeak")
    private static volatile ReportManager instance;

    private volatile Context context;

    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager(AppContext.getContext());
        }
        return instance;
    }

    private ReportManager(@NonNull Context context) {
        this.context = context;
    }

    public void saveReport(JSONObject entity) {
        // Null or empty JSON is ignored. The record is saved before the send, so it survives a
        // failed send, and it is deleted only on success.
        if (entity != null && entity.length() > 0) {

            try {
                String tag = Environment2.getCrashTag();
                final File file = new File(FilePaths.getRootDir(context),
                        FilePaths.getFormattedName());
                CrashFileUtils.saveJsonRecord(file, file.getName(),
                        tag, entity, Environment2.shouldCache());
                if (Environment2.send(tag, entity.toString()).isSuccess()) {
                    CrashFileUtils.deleteRecursively(file);
                }
            } catch (Throwable e) {
                // Any failure in saving or sending is logged as a warning and not rethrown.
                DebugLog.logWarningException(e);
            }
        }
    }

    public void saveAnrReport(JSONObject entity, long crashTime, boolean needSend) {
        if (entity != null && entity.length() > 0) {

            try {
                String tag = Environment2.getDefaultTag();
                final File inputDir = new File(FilePaths.getRootDir(context),
                        AppContext.buildFileName(crashTime, CrashType.ANR, false, false));
                CrashFileUtils.saveJsonRecord(inputDir, inputDir.getName(),
                        tag, entity, Environment2.shouldCache());
                // When sending isn't requested or uploads are stopped, the saved record stays on
                // disk.
                if (needSend && !Npth.isStopUpload()) {
                    entity.put(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    entity.put(StringDecoder.decode(""), inputDir.getName());
                    LogUtils.addCommonInfo(entity);


                    File[] allPaths;
                    if (NativeCheck.isNativeEnabled()) {
                        Map<String, RunState.FileRecord> records =
                                RunState.getRecords(crashTime,
                                        StringDecoder.decode(""));
                        // One slot per run-state record, plus two trailing fixed slots. For
                        // example, with 3 records where one matches the current process, slots 0
                        // and 1 are filled and slot 2 stays null. Slot 3 gets the run-state file
                        // and slot 4 the current process directory.
                        allPaths = new File[records.size() + 2];
                        int i = 0;
                        Iterator iter = records.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, RunState.FileRecord> entry = (Map.Entry) iter.next();
                            // The current process is skipped here because its directory always
                            // goes in the last slot.
                            if (entry.getKey().equals(ProcessInfoUtil.getProcessName(context))) {
                                continue;
                            }
                            allPaths[i] = FilePaths.getProcessSubDir(context, entry.getValue().dirName);
                            ++i;
                        }
                    } else {
                        allPaths = new File[2];
                    }
                    // the last two slots hold the current process directory and the run-state file
                    allPaths[allPaths.length - 1] = FilePaths
                            .getProcessSubDir(context, AppContext.getLogName());
                    allPaths[allPaths.length - 2] = RunState.getFile(crashTime);

                    if (Environment2.sendFiles(tag, entity.toString(), allPaths).isSuccess()) {
                        CrashFileUtils.deleteRecursively(inputDir);
                        // The process files directory is removed only when Npth reports no crash.
                        if (!Npth.hasCrash()) {
                            CrashFileUtils.deleteRecursively(FilePaths
                                    .getProcessFilesDir(AppContext.getContext()));
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns true only when Environment2.store succeeds, after which the local record is deleted.
     * Empty input or any failure returns false.
     */
    public boolean saveNativeReport(long crashTime, JSONObject entity) {
        if (entity != null && entity.length() > 0) {

            try {

                String tag = Environment2.getDefaultTag();
                final File inputDir = new File(FilePaths.getRootDir(context),
                        FilePaths.withPrefix(AppContext.getEventName()));
                CrashFileUtils.saveJsonRecord(inputDir, inputDir.getName(),
                        tag, entity, Environment2.shouldCacheNative());
                entity.put(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                LogUtils.addCommonInfo(entity);
                if (Environment2.store(tag, entity.toString()).isSuccess()) {
                    CrashFileUtils.deleteRecursively(inputDir);
                    return true;
                }
            } catch (Throwable e) {
                DebugLog.logWarningException(e);
            }
        }
        return false;
    }

    /**
     * Sends the JSON with the two given files, the current run-state file and the DataFileStore
     * base directory. Returns the send result, or false on any exception.
     */
    public boolean sendWithFiles(JSONObject entity, File extraFile, File logFile) {

        try {
            String tag = Environment2.getSendTag();
            LogUtils.addCommonInfo(entity);
            return Environment2.sendFiles(tag, entity.toString(), extraFile, logFile,
                    RunState.getFile(System.currentTimeMillis()),
                    new File(DataFileStore.getBaseDir())).isSuccess();
        } catch (Throwable e) {
            DebugLog.logWarningException(e);
        }
        return false;
    }

    /**
     * The entity is modified and read later on the scheduler thread, so the caller should not
     * change it afterwards. If adding the marker throws, the exception is printed and the entity
     * is stored anyway.
     */
    public void saveAsync(final JSONObject entity) {
        if (entity == null || entity.length() == 0) {
            return;
        }

        TaskExecutor.getScheduler().schedule(new Runnable() {
            @Override
            public void run() {
                String tag = Environment2.getDefaultTag();
                try {
                    entity.put(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Environment2.store(tag, entity.toString());
            }
        });
    }
}
