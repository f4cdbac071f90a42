/*
 * Finds crash records that earlier runs left on disk, groups them into buckets keyed by a
 * directory name or crash id, and uploads them along with extra device and runtime fields.
 * start(true) runs processCrashes, which builds the bucket map from the store, root and cache
 * directories and uploads the current bucket at once. It then either finishes or calls
 * scheduleUpload, which re-posts itself every 5 seconds until it may upload; flushUploads then
 * sends native crashes and then Java crashes for every bucket and deletes the bucket directories.
 * The shared state is finished and buckets: once finish sets finished and clears buckets,
 * scheduleUpload, flushUploads and scheduleFlush do nothing.
 */
package com.ralnevan.insight.upload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ErrorReporter;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.cleanup.FileCleaner;
import com.ralnevan.insight.crash.JavaCrashHandler;
import com.ralnevan.insight.database.EventStore;
import com.ralnevan.insight.database.model.EventEntity;
import com.ralnevan.insight.collector.DeviceId;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.entity.EntityFormatter;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.ReportInfo;
import com.ralnevan.insight.nativecrash.NativeCrashReport;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.nativecrash.NativeScanner;
import com.ralnevan.insight.runtime.CrashFilter;
import com.ralnevan.insight.runtime.LogCollector;
import com.ralnevan.insight.runtime.NativeCheck;
import com.ralnevan.insight.runtime.RuntimeCleaner;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.ThreadInfo;
import com.ralnevan.insight.storage.CacheCleaner;
import com.ralnevan.insight.util.AppFiles;
import com.ralnevan.insight.util.ContextUtils;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.JsonUtils;
import com.ralnevan.insight.util.LogUtils;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.ProcessInfoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashUploader {

    /**
     * Double-checked locking in getInstance needs this field to be volatile, so a thread never
     * sees a half-built instance.
     */
    private static volatile CrashUploader instance;

    public List<File> pendingFiles;
    public List<File> staleFiles;
    private Context context;
    /**
     * Non-null only while processCrashes runs, so a second call that overlaps it returns at once.
     * It holds crash directories whose names don't fit the standard layout, and it is never put
     * into buckets.
     */
    private CrashBucket current;
    /**
     * Maps each bucket name to its bucket. It stays null until processCrashes fills it and is set
     * back to null by finish, and flushUploads returns early while it is null.
     */
    private HashMap<String, CrashBucket> buckets;
    /**
     * Tri-state cache for isNativeEnabled: -1 means not yet computed, 0 means off and 1 means on.
     */
    private int nativeMode = -1;
    /**
     * Set once by finish and never cleared, so after that this instance will not upload again.
     */
    private volatile boolean finished = false;
    /**
     * Posted with a 5-second delay by scheduleUpload whenever upload conditions are not yet met,
     * so the check repeats until it passes or the instance finishes.
     */
    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            triggerUpload(CrashUploader.this);
        }
    };
    /**
     * Posted by scheduleFlush so that flushUploads runs on the TaskExecutor instead of on the
     * caller's thread.
     */
    private Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            flush(CrashUploader.this);
        }
    };

    private CrashUploader(Context context) {
        pendingFiles = new ArrayList<>();
        staleFiles = new ArrayList<>();
        this.context = context;
    }


    /**
     * Turns one crash directory into a ReportInfo. A regular file at this path is deleted and null
     * is returned, and any exception deletes the directory and is reported. A null crashType
     * parses a report file inside the directory that has the directory's own name. ANR payloads
     * come back as built, while launch and Java payloads first get timestamps, a header, thread
     * data and a set of flag fields. Launch crashes are then rewrapped, which changes the
     * payload's shape for uploadJavaCrashes.
     */
    @Nullable
    private ReportInfo buildEntry(File javaCrashPath, CrashType crashType,
                                  String id, long startTime, long endTime) {

        ReportInfo ret = null;

        try {

            if (!javaCrashPath.isFile()) {
                // Worked out before the null check, so a null crashType gives false here.
                boolean isLaunchCrash = crashType == CrashType.LAUNCH;

                if (crashType == null) {
                    ret = CrashFileUtils.parseReportInfo(new File(javaCrashPath,
                            javaCrashPath.getName()).getAbsolutePath());

                } else {

                    ret = CrashFileUtils.buildReportInfo(javaCrashPath, crashType);

                    JSONObject crash = ret.getPayload();
                    JSONObject header;

                    // When there is no payload the directory is deleted but ret is still returned;
                    // uploadJavaCrashes then sees the null payload and skips the entry.
                    if (ret.getPayload() == null) {
                        CrashFileUtils.deleteRecursively(javaCrashPath);

                        return ret;
                    }

                    // ANR payloads get none of the enrichment below and are returned as
                    // CrashFileUtils built them.
                    if (crashType == CrashType.ANR) {


                    } else {
                        crash.put(o5.b_2.a(""), startTime);
                        crash.put(o5.b_2.a(""), endTime);

                        header = crash.optJSONObject(o5.b_2.a(""));

                        // A missing header is built from the crash start time. For launch crashes
                        // an existing header is taken out of the crash object, but the local
                        // variable keeps it so it can be placed beside the crash in the wrapper
                        // further down.
                        if (header == null) {
                            header = Header.create(context, startTime).toJson();
                        } else if (isLaunchCrash) {
                            crash.remove(o5.b_2.a(""));
                        }

                        String tid = header.optString(o5.b_2.a(""), null);

                        // Falls back to a fixed value when the header has no thread id, so
                        // addField always gets a non-null value.
                        if (tid == null) tid = o5.b_2.a("");

                        CrashEntity.addField(crash, o5.b_2.a(""),
                                o5.b_2.a(""), tid);

                        // Thread data is captured only when the crash has no such array or it is
                        // empty, so data already written at crash time is kept.
                        if (CrashFileUtils.isEmptyArray(crash.optJSONArray(o5.b_2.a("")))) {
                            crash.put(o5.b_2.a(""),
                                    ThreadInfo.capture(id));
                        }
                        CrashEntity.addField(crash, o5.b_2.a(""),
                                o5.b_2.a(""), o5.b_2.a(""));
                        CrashEntity.addField(crash, o5.b_2.a(""),
                                o5.b_2.a(""),
                                String.valueOf(!JsonUtils.isEmpty(crash, o5.b_2.a(""))));


                        CrashEntity.addField(crash, o5.b_2.a(""),
                                o5.b_2.a(""), String.valueOf(CrashEntity.isJavaCrash(id)));
                        CrashEntity.addField(crash, o5.b_2.a(""),
                                o5.b_2.a(""), String.valueOf(CrashEntity.isNativeCrash(id)));
                        CrashEntity.addField(crash, o5.b_2.a(""),
                                o5.b_2.a(""), String.valueOf(CrashEntity.isAnrCrash(id)));
                        CrashEntity.addField(crash, o5.b_2.a(""),
                                o5.b_2.a(""), String.valueOf(Header.isFirstLaunch()));
                        CrashEntity.addField(crash, o5.b_2.a(""),
                                o5.b_2.a(""), String.valueOf(NativeImpl.isLoaded()));
                        CrashEntity.addField(crash, o5.b_2.a(""),
                                o5.b_2.a(""), String.valueOf(Header.isDebug()));
                        CrashEntity.addField(crash, o5.b_2.a(""),
                                o5.b_2.a(""), String.valueOf(CrashEntity.isLaunchCrash(id)));
                        CrashEntity.addField(crash, o5.b_2.a(""),
                                o5.b_2.a(""),
                                String.valueOf(NativeCrashReport.isSupported()));

                        crash.put(o5.b_2.a(""),
                                DeviceId.getDeviceId(context));

                        crash.put(o5.b_2.a(""), javaCrashPath.getName());
                        crash.put(o5.b_2.a(""), RuntimeInfo.Session.get());

                        try {

                            // Long.parseLong throws on a null or non-numeric result, and the catch
                            // below then writes fallback values instead of the resolved time.
                            long aid = Long.parseLong(
                                    RuntimeCleaner.resolveTime(startTime, id));

                            // One of two fixed values is picked by distance from the start time;
                            // for example startTime 100000 and aid 130000 differ by 30000, which
                            // is under 60000, so the first value is used.
                            CrashEntity.addField(crash, o5.b_2.a(""),
                                    o5.b_2.a(""),
                                    o5.b_2.a(Math.abs(aid - startTime) < 60000L ? "" : ""));
                            crash.put(o5.b_2.a(""), String.valueOf(aid));


                        } catch (Throwable e) {

                            crash.put(o5.b_2.a(""), o5.b_2.a(""));

                            CrashEntity.addField(crash, o5.b_2.a(""),
                                    o5.b_2.a(""), o5.b_2.a(""));

                        }

                        crash.put(o5.b_2.a(""), o5.b_2.a(""));

                        // Context-derived fields are added only when the crash does not already
                        // have them, so values saved at crash time take priority.
                        if (crash.opt(o5.b_2.a("")) == null) {
                            CrashEntity.addField(crash,
                                    ContextUtils.resolve(AppContext.getContext())
                            );
                        }

                        if (Header.hasHeader(header)) {
                            CrashEntity.addField(crash, o5.b_2.a(""),
                                    o5.b_2.a(""), o5.b_2.a(""));
                        }

                        // Runs after every field has been added, so the formatter sees the
                        // complete crash object.
                        EntityFormatter.format(crash);

                        ret.getPayload().put(o5.b_2.a(""), o5.b_2.a(""));

                        if (isLaunchCrash) {
                            // launch crashes are wrapped into a payload that carries the header separately
                            JSONObject payload = new JSONObject();

                            crash.put(o5.b_2.a(""), o5.b_2.a(""));
                            // The value that remove returns is stored under another key; if the
                            // source key was absent, org.json's put with a null value removes the
                            // target key instead.
                            crash.put(o5.b_2.a(""),
                                    crash.remove(o5.b_2.a("")));

                            payload.put(o5.b_2.a(""),
                                    new JSONArray().put(crash));
                            payload.put(o5.b_2.a(""), header);

                            ret.setPayload(payload);
                        } else {
                            // Launch crashes skip this field and are sent only inside the wrapper
                            // built above.
                            crash.put(o5.b_2.a(""), 1);
                        }

                    }

                }

            } else {
                // A regular file here is not a crash directory, so it is discarded and null is
                // returned.
                CrashFileUtils.deleteRecursively(javaCrashPath);
            }
        } catch (Throwable e) {
            // Deleting the directory on any failure stops a bad entry from being parsed again on
            // every launch.
            CrashFileUtils.deleteRecursively(javaCrashPath);

            ErrorReporter.getInstance().report(o5.b_2.a(""), e);
        }

        return ret;
    }

    /**
     * The instance is created lazily and captures AppContext.getContext() at first use, so that
     * context must be available before the first call.
     */
    public static CrashUploader getInstance() {
        if (instance == null) {
            synchronized (CrashUploader.class) {
                if (instance == null) {
                    instance = new CrashUploader(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Uses the report's cached JSON when it has any content. Otherwise the report must pass three
     * checks (valid, complete, not corrupted), and the first one that fails deletes the report and
     * returns null; only then is it prepared and read. The result can still be null or empty, and
     * the caller handles both.
     */
    private JSONObject loadNativeReport(NativeCrashReport report) {

        JSONObject crash = report.loadCachedJson();

        if (crash == null || crash.length() == 0) {

            if (AppContext.isDebugMode()) {
                report.printDebugInfo();
            }

            if (!report.isValid()) {
                report.delete();
                return null;
            }

            if (!report.isComplete()) {
                report.delete();
                return null;
            }

            if (report.isCorrupted()) {
                report.delete();
                return null;
            }

            report.prepare();

            crash = report.readJson();
        }

        return crash;

    }

    private void deleteBucketDir(CrashBucket bucket) {

        CrashFileUtils.deleteRecursively(AppFiles.getProcessSubDir(context, bucket.name));

    }

    /**
     * Scans at most the first five entries of the store directory, in whatever order listFiles
     * returns them. Anything that is not a directory with the expected suffix is deleted. Each
     * kept directory gets a bucket named after it, and its count is set to the number of scanned
     * entries, even when that is zero. Only a non-empty scan result is written to the child file.
     */
    private void loadNativeBuckets(HashMap<String, CrashBucket> buckets) {
        File[] crashDirs = AppFiles.getStoreDir(context).listFiles();
        File crashDir;
        File sourceFile, extraFile, resultFile;
        JSONArray array;
        int count;

        if (crashDirs == null || crashDirs.length == 0)
            return;

        // The limit of five means any further entries are neither scanned nor deleted during this
        // run.
        for (int i = 0; i < crashDirs.length && i < 5; i++) {
            crashDir = crashDirs[i];
            try {
                if (!crashDir.isDirectory() || !crashDir.getName().endsWith(o5.b_2.a(""))) {
                    CrashFileUtils.deleteRecursively(crashDir);
                    continue;
                }

                String other = crashDir.getName();

                CrashBucket rb = buckets.get(other);

                if (rb == null) {
                    rb = new CrashBucket(other);
                    buckets.put(other, rb);
                }

                sourceFile = AppFiles.getDataFile(crashDir);
                extraFile = AppFiles.getStoreFile(crashDir);

                array = NativeScanner.scan(sourceFile, extraFile);

                // If scan returns null, length() throws; the catch then reports the error and
                // deletes the directory.
                rb.count = count = array.length();

                if (count <= 0) {
                    continue;
                }
            } catch (Throwable e) {
                ErrorReporter.getInstance().report(o5.b_2.a(""), e);
                CrashFileUtils.deleteRecursively(crashDir);
                continue;
            }

            resultFile = AppFiles.getChildFile(crashDir);
            try {
                // A failed write is ignored, and the bucket's count stays as set above.
                CrashFileUtils.writeJsonArray(resultFile, array, false);
            } catch (Throwable e) {
                // continue
            }

        }

    }



    /**
     * Scans at most the first five entries of the cache directory. Each directory with the
     * expected suffix is added as a NATIVE CrashFile to the bucket with the same name, so it joins
     * any bucket loadNativeBuckets already made for that name; any other entry is deleted.
     */
    private void loadJavaBuckets(HashMap<String, CrashBucket> buckets, CrashBucket ignore) {

        File[] files = AppFiles.getCacheDirOrDefault(context).listFiles();

        if (files == null || files.length == 0) {
            return;
        }

        for (int i = 0; i < files.length && i < 5; i++) {

            File file = files[i];

            try {

                if (!file.isDirectory() || !file.getName().endsWith(o5.b_2.a("")))
                    CrashFileUtils.deleteRecursively(file);
                else {
                    String fileName = file.getName();
                    CrashBucket crashBucket = buckets.get(fileName);

                    if (crashBucket == null) {
                        crashBucket = new CrashBucket(fileName);
                        buckets.put(fileName, crashBucket);
                    }

                    crashBucket.nativeCrashes.add(new CrashFile(file, CrashType.NATIVE));

                }
            } catch (Throwable e) {

                ErrorReporter.getInstance().report(o5.b_2.a(""), e);
                CrashFileUtils.deleteRecursively(file);

            }


        }


    }

    /**
     * A name with the expected suffix is split into parts: part 0 is the start time, part 1 the
     * type token, part 2 the bucket id and part 4 the end time. For example, parts 1000, a type
     * token, abc, x and 2000 go into bucket abc with timestamp 1000 and endTimestamp 2000. Names
     * with fewer than five parts, or whose times don't parse, go into the current bucket untyped,
     * and names without the suffix are deleted.
     */
    private void parseCrashName(HashMap<String, CrashBucket> buckets, CrashBucket current, File file, String fileName) {

        if (fileName.endsWith(o5.b_2.a(""))) {

            String[] nameInfo = fileName.split(o5.b_2.a(""));
            int len = nameInfo.length;

            if (len < 5) {

                // names that don't follow the standard layout are kept in the given bucket without a type
                current.javaCrashes.add(new CrashFile(file, null));

            } else {
                long startTime, endTime;

                try {
                    startTime = Long.parseLong(nameInfo[0]);
                    endTime = Long.parseLong(nameInfo[4]);
                } catch (Throwable e) {
                    current.javaCrashes.add(new CrashFile(file, null));
                    ErrorReporter.getInstance().report(o5.b_2.a(""),
                            new RuntimeException(o5.b_2.a("") + fileName));
                    return;
                }

                String id = nameInfo[2];

                // A type token that matches none of the three known tokens leaves the type null,
                // which buildEntry then handles as a report file to parse.
                CrashType crashType = null;

                String typeName = nameInfo[1];
                if (typeName.equals(o5.b_2.a(""))) {
                    crashType = CrashType.LAUNCH;
                } else if (typeName.equals(o5.b_2.a(""))) {
                    crashType = CrashType.JAVA;
                } else if (typeName.equals(o5.b_2.a(""))) {
                    crashType = CrashType.ANR;
                }

                CrashBucket rb = buckets.get(id);

                if (rb == null) {
                    rb = new CrashBucket(id);
                    buckets.put(id, rb);
                }

                CrashFile cf = new CrashFile(file, startTime, crashType);
                cf.endTimestamp = endTime;

                // latest keeps the earliest typed, non-ANR crash whose name lacks the marker: with
                // timestamps 3000 and then 1000 it ends at 1000, because a later, larger timestamp
                // never replaces it.
                if ((rb.latest == null || rb.latest.timestamp > cf.timestamp)
                        && crashType != null && crashType != CrashType.ANR
                        && !fileName.contains(o5.b_2.a(""))) {
                    rb.latest = cf;
                }

                rb.javaCrashes.add(cf);

            }

        } else {
            CrashFileUtils.deleteRecursively(file);
        }


    }

    /**
     * File.list returns null for a path that is not a directory or cannot be read, and that case
     * counts as having no files.
     */
    private boolean hasFiles(File file) {
        String[] files = file.list();
        if (files == null) return false;
        for (String name : files) {
            if (!TextUtils.isEmpty(name) && name.endsWith("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends every native crash directory in the bucket. When begin is false, crashes are
     * de-duplicated against the bucket's selected crash, which starts as latest: the first usable
     * one, or one older than the selected one, becomes selected and goes through the filter. Any
     * other crash gets extra fields and a header code of 2010. The upload is built only when the
     * network is up, but listeners are notified either way. A failure deletes that crash
     * directory.
     */
    private void uploadNativeCrashes(CrashBucket crashBucket, boolean begin, @Nullable CrashFilter filter) {

        if (crashBucket.nativeCrashes.size() <= 1 && crashBucket.nativeCrashes.isEmpty()) {

            // With no native entries, selected is still set to latest, so uploadJavaCrashes starts
            // from that choice.
            crashBucket.selected = crashBucket.latest;

            return;
        }

        JSONObject crash;

        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);

        crashBucket.selected = crashBucket.latest;

        NativeCrashReport report = new NativeCrashReport(context);

        for (CrashFile traceFile : crashBucket.nativeCrashes) {
            File crashDir = traceFile.file;

            try {

                report.setFile(crashDir);


                crash = loadNativeReport(report);

                if (crash == null || crash.length() == 0) {
                    report.delete();
                    continue;
                }

                if (crash.length() == 0) continue;

                if (!begin) {
                    // Worked example: the selected crash has timestamp 5000 and processed is
                    // false; a uniqueId of 4000 takes the last branch and replaces it, while 6000
                    // takes the marking branch.
                    long uniqueId = crash.optLong(o5.b_2.a(""));

                    CrashFile selected = crashBucket.selected;

                    if (selected == null) {
                        crashBucket.selected = traceFile;
                        crashBucket.processed = true;

                        if (filter != null && !filter.accept(o5.b_2.a(""))) {
                            report.delete();
                            continue;
                        }

                    } else if (crashBucket.processed || uniqueId >= selected.timestamp) {

                        // Here the crash keeps uploading, but it is tagged with the header value
                        // and its header code is set to 2010.
                        CrashEntity.addField(crash, o5.b_2.a(""),
                                o5.b_2.a(""),
                                String.valueOf(crash.optJSONObject(o5.b_2.a(""))
                                        .opt(o5.b_2.a(""))));
                        crash.optJSONObject(o5.b_2.a("")).put(o5.b_2.a(""), 2010);

                    } else {
                        crashBucket.selected = traceFile;

                        if (filter != null && !filter.accept(o5.b_2.a(""))) {
                            report.delete();
                            continue;
                        }

                        if (!hasFiles(crashDir)) {
                            deleteNativeDir(crashDir, crashBucket);
                        }
                        crashBucket.processed = true;
                    }
                } else  {

                    if (filter != null) {

                        if (!filter.accept(o5.b_2.a(""))) {


                            report.delete();
                            continue;
                        }
                    }
                }


                CrashEntity.addField(crash, o5.b_2.a(""),
                        o5.b_2.a(""), crashBucket.name);

                CrashEntity.addField(crash, o5.b_2.a(""),
                        o5.b_2.a(""),
                        crash.optString(o5.b_2.a(""), o5.b_2.a("")));


                if (isNetworkAvailable) {

                    CrashListener.CrashEvent entity = new CrashListener.CrashEvent(crash, CrashType.NATIVE);

                    long creationTime = entity.getTimestamp();

                    // -1 means the event had no timestamp, so logs are collected relative to the
                    // current time instead.
                    if (creationTime == -1L) {
                        creationTime = System.currentTimeMillis();
                    }

                    JSONArray events = LogCollector.getInstance().getLogs(creationTime);

                    EntityBuilder.build(crash,
                            EntityBuilder.createInfo(CrashType.NATIVE, crash, events),
                            new EntityBuilder.Callback() {
                                @Override
                                public void onBuilt(JSONObject event) {

                                    ReportManager.getInstance().sendWithFiles(event, crashDir, AppFiles
                                            .getProcessSubDir(getContext(CrashUploader.this), crashBucket.name));
                                }
                            }
                    );

                    // The report is removed once the upload has been handed off; when the delete
                    // fails, flush is called on it instead.
                    if (!report.delete()) {
                        report.flush();
                    }

                }

                // Reached even without a network, in which case the report is not deleted and
                // stays on disk for a later run.
                CrashListener.notifyListeners(CrashType.NATIVE, crash);

            } catch (Throwable e) {

                ErrorReporter.getInstance().report(o5.b_2.a(""), e);

                CrashFileUtils.deleteRecursively(crashDir);
            }

        }

    }

    /**
     * Sends every Java, launch, ANR or untyped crash directory in the bucket. Entries whose entry,
     * payload or header can't be built are deleted. Untyped entries that are plain reports are
     * sent as they are and deleted only if the send succeeds. Other entries need a readable events
     * file, are filtered when they count as the primary crash and are marked otherwise, then get
     * bucket fields and are uploaded with their files before the directory is deleted.
     */
    private void uploadJavaCrashes(CrashBucket crashBucket, boolean begin, @Nullable CrashFilter filter) {

        if (crashBucket.javaCrashes.isEmpty()) {

            return;
        }

        // selected may already have been set by uploadNativeCrashes for this bucket, and it is
        // only defaulted when still null.
        if (crashBucket.selected == null) crashBucket.selected = crashBucket.latest;

        for (CrashFile traceFile : crashBucket.javaCrashes) {

            File crashDir = traceFile.file;
            CrashType crashType = traceFile.crashType;

            String fileName;
            String jsonStr;
            JSONArray array;
            JSONObject crash;

            try {
                ReportInfo info = buildEntry(crashDir, crashType,
                        crashBucket.name, traceFile.timestamp, traceFile.endTimestamp);

                if (info == null) {
                    CrashFileUtils.deleteRecursively(crashDir);
                    continue;
                }

                crash = info.getPayload();

                if (crash == null) {
                    CrashFileUtils.deleteRecursively(crashDir);
                    continue;
                }

                JSONObject header = crash.optJSONObject(o5.b_2.a(""));

                if (header == null) {
                    CrashFileUtils.deleteRecursively(crashDir);
                    continue;
                }

                if (crashType == null) {

                    fileName = crashDir.getName();

                    if (new File(crashDir, fileName).exists() || crashDir.getName()
                            .split(o5.b_2.a("")).length < 5) {

                        // The directory is kept when send returns false, so the report is tried
                        // again on a later launch.
                        if (Environment2.buildRequest(info.getUrl(), crash.toString()).send()) {
                            CrashFileUtils.deleteRecursively(crashDir);
                        }
                        continue;
                    }
                }

                File events = EntityBuilder.getEntityFile(crashDir);

                if (!events.exists()) {
                    CrashFileUtils.deleteRecursively(crashDir);
                    continue;
                }

                try {
                    jsonStr = CrashFileUtils.readFileText(events);
                    array = new JSONArray(jsonStr);
                } catch (Throwable e) {
                    // An unreadable events file is skipped without deleting, so the directory is
                    // kept for a later run.
                    continue;
                }

                // buildEntry wraps launch crashes in an array, so the crash fields live in its
                // first element. A missing or wrongly typed array throws here, and the outer catch
                // deletes the directory.
                JSONObject first = crashType == CrashType.LAUNCH
                        ? ((JSONArray) crash.opt(o5.b_2.a(""))).optJSONObject(0)
                        : crash;

                // Only the primary crash (any crash when begin is true, otherwise just the
                // selected one) whose name lacks the marker goes through the filter; every other
                // crash is tagged and gets header code 2010.
                if ((begin || crashBucket.selected == traceFile)
                        && !traceFile.fileName.contains(o5.b_2.a(""))) {
                    if (filter != null && !filter.accept(first.optString(o5.b_2.a(""), o5.b_2.a("")))) {
                        CrashFileUtils.deleteRecursively(traceFile.file);
                        continue;
                    }
                } else {
                    try {
                        CrashEntity.addField(first, o5.b_2.a(""),
                                o5.b_2.a(""), String.valueOf(header.opt(o5.b_2.a(""))));
                        CrashEntity.addField(first, o5.b_2.a(""),
                                o5.b_2.a(""), String.valueOf(traceFile.fileName.contains(o5.b_2.a(""))));
                        header.put(o5.b_2.a(""), 2010);
                    } catch (Throwable e) {
                        ErrorReporter.getInstance().report(o5.b_2.a(""), e);
                    }
                }

                CrashEntity.addField(first, o5.b_2.a(""),
                        o5.b_2.a(""), crashBucket.name);
                // count is only set by loadNativeBuckets, so buckets that come only from the root
                // directory send 0.
                CrashEntity.addField(first, o5.b_2.a(""),
                        o5.b_2.a(""), String.valueOf(crashBucket.count));
                CrashEntity.addField(first, o5.b_2.a(""),
                        o5.b_2.a(""),
                        first.optString(o5.b_2.a(""), o5.b_2.a("")));

                LogUtils.logJson(crash);

                EntityBuilder.build(crash, array, new EntityBuilder.Callback() {
                    @Override
                    public void onBuilt(JSONObject event) {

                        Environment2.uploadWithFiles(info.getUrl(), event.toString(),
                                new File(crashDir, o5.b_2.a("")),
                                AppFiles.getProcessSubDir(getContext(CrashUploader.this), crashBucket.name));
                    }
                });

                // When deletion fails the path is recorded in EventStore; on the next launch
                // loadPendingCrashes finds it there and deletes it instead of parsing it again.
                if (!CrashFileUtils.deleteRecursively(crashDir)?true:false) {
                    EventStore.getInstance().save(EventEntity.fromPath(crashDir.getAbsolutePath()));
                }

                CrashListener.notifyListeners(crashType, crash);

            } catch (Throwable e) {
                ErrorReporter.getInstance().report(o5.b_2.a(""), e);
                CrashFileUtils.deleteRecursively(traceFile.file);
            }

        }

    }


    private void deleteNativeDir(File crashDir, CrashBucket crashBucket) {
    }

    /**
     * Static bridge used by flushRunnable, as triggerUpload is by checkRunnable, so the anonymous
     * runnables can reach the private methods.
     */
    public static void flush(CrashUploader uploader) {

        uploader.flushUploads();

    }

    public static void triggerUpload(CrashUploader uploader) {


        uploader.scheduleUpload();

    }

    /**
     * Lists the root directory in reverse path order, so names that start with numeric times of
     * equal length come newest first. Paths recorded in EventStore and plain files are deleted.
     * Native crash entries and names with a custom key are skipped, and the remaining directories
     * are sorted into buckets by parseCrashName.
     */
    private void loadPendingCrashes(HashMap<String, CrashBucket> buckets, CrashBucket current) {
        File[] files = AppFiles.getRootDir(context).listFiles();

        if (files == null) return;

        Arrays.sort(files, Collections.reverseOrder());
        for (int i = 0; i < files.length; i++) {
            File file = files[i];

            try {
                if (!EventStore.getInstance().contains(file.getAbsolutePath())) {

                    if (CrashFileUtils.checkNativeCrash(file)
                            || JavaCrashHandler.getInstance().hasCustomKey(file.getName()))
                        continue;


                    if (!file.isFile()) {
                        parseCrashName(buckets, current, file, file.getName());
                        continue;
                    }
                }

                // Reached both for paths that EventStore already recorded and for regular files
                // that are not recorded.
                CrashFileUtils.deleteRecursively(file);

            } catch (Throwable e) {

                // On an error the entry is reported but kept, so it is tried again next launch.
                ErrorReporter.getInstance().report(o5.b_2.a(""), e);
            }

        }
    }

    /**
     * Lets the anonymous upload callbacks reach the private context field.
     */
    public static Context getContext(CrashUploader uploader) {

        return uploader.context;
    }

    private void cleanupDirs(HashMap<String, CrashBucket> buckets, CrashBucket ignore) {

        // Removes the whole crash directory after the pending crashes have been loaded into
        // buckets.
        CrashFileUtils.deleteRecursively(AppFiles.getCrashDir(context));
    }

    /**
     * Loading happens in a fixed order: the native scan creates the map, the root directory fills
     * typed buckets and the current bucket, the crash directory is cleared, and cache directories
     * are added. Only the current bucket is uploaded here, with begin true and no filter. The
     * other buckets wait for scheduleUpload, and an empty map ends the work at once.
     */
    private void processCrashes() {
        if (current != null) {
            return;
        }

        current = new CrashBucket(o5.b_2.a(""));

        loadNativeBuckets(buckets = new HashMap<>());

        loadPendingCrashes(buckets, current);

        cleanupDirs(buckets, current);

        loadJavaBuckets(buckets, current);

        // begin true skips de-duplication, so every untyped entry in the current bucket is sent as
        // it is.
        uploadNativeCrashes(current, true, null);
        uploadJavaCrashes(current, true, null);

        current = null;

        if (buckets.isEmpty()) {
            finish();
        } else {
            scheduleUpload();
        }

    }

    /**
     * Runs once per instance because it ends in finish. With no network it finishes without
     * uploading, which drops the bucket map but leaves the files for the next launch. All native
     * uploads run before any Java upload, so the selected crash chosen in the native pass carries
     * into the Java pass.
     */
    private void flushUploads() {

        if (finished || buckets == null) return;

        if (!NetworkUtils.isNetworkAvailable(context)) {
            finish();
            return;
        }

        // The native-enabled flag is passed as begin, so when native support is on every crash is
        // treated as primary and none is marked as a duplicate.
        boolean nativeMode = isNativeEnabled();

        CrashFilter filter = new CrashFilter(context);

        for (CrashBucket record : buckets.values()) {
            uploadNativeCrashes(record, nativeMode, filter);
        }

        for (CrashBucket record : buckets.values()) {
            uploadJavaCrashes(record, nativeMode, filter);
        }

        for (CrashBucket record : buckets.values()) {
            deleteBucketDir(record);
        }

        filter.release();

        RuntimeCleaner.clean();

        finish();
    }

    /**
     * After this, scheduleUpload, flushUploads and scheduleFlush all return without work.
     */
    private void finish() {
        this.finished = true;
        this.buckets = null;

        NativeImpl.release();
    }

    /**
     * Delays by 5 seconds while there is no network, and also within the first 5000 ms after
     * launch when APM exists and no crash has happened yet. For example, at 3000 ms after launch
     * with APM present and no crash, it re-posts checkRunnable; at 6000 ms it goes ahead to
     * flushUploads.
     */
    private void scheduleUpload() {
        if (this.finished) return;

        if (!NetworkUtils.isNetworkAvailable(context)
                || (System.currentTimeMillis() - AppContext.getLaunchTime() <= 5000
                && AppContext.getInstance().isApmExists()
                && !Npth.hasCrash())) {

            TaskExecutor.getInstance().schedule(checkRunnable, 5000L);

            return;
        }

        flushUploads();
    }

    /**
     * Native support is checked only on the first call, and the cached answer is reused for the
     * life of the instance.
     */
    private boolean isNativeEnabled() {

        if (nativeMode == -1) {
            if (!NativeCheck.isSupported() || !NativeCheck.isEnabled()) {
                nativeMode = 0;
            } else {
                nativeMode = 1;
            }
        }

        return nativeMode == 1;
    }

    /**
     * Looks at no more than five entries of the crash log directory. Names with the suffix go to
     * FileCleaner. Other entries are parsed, and those that can't be parsed are deleted. The rest
     * are deleted together with their referenced file when Environment2.shouldDelete agrees for
     * the current environment. Parse errors are reported and the entry is kept.
     */
    private void cleanStaleFiles() {

        File[] files = AppFiles.getCrashLogDir(context).listFiles();

        if (files == null) return;

        for (int i = 0; i < files.length && i < 5; i++) {
            File crash = files[i];

            if (crash.getName().endsWith(o5.b_2.a(""))) {

                FileCleaner.getInstance().cleanPath(crash.getAbsolutePath());

            } else {
                try {
                    ReportInfo ret = CrashFileUtils.parseReportDetails(
                            crash.getAbsolutePath());

                    if (ret == null) {
                        CrashFileUtils.deleteRecursively(crash);
                    } else {

                        if (ret.getPayload() != null) {
                            ret.getPayload().put(o5.b_2.a(""), o5.b_2.a(""));
                        }

                        if (Environment2.shouldDelete(Environment2.getCurrent(),
                                ret.getTarget(), ret.getData(), ret.getOptions(), ret.getExtras())) {

                            CrashFileUtils.deleteRecursively(crash);

                            CrashFileUtils.deleteRecursively(ret.getFile());
                        }
                    }

                } catch (Throwable e) {
                    ErrorReporter.getInstance().report(o5.b_2.a(""), e);
                }
            }

        }
    }

    /**
     * Does nothing when uploads are stopped or cleanup is false; otherwise it processes crashes,
     * cleans stale logs and clears the cache, in that order.
     */
    public void start(boolean cleanup) {
        if (Npth.isStopUpload()) {
            return;
        }

        if (cleanup) {

            processCrashes();
            cleanStaleFiles();
            CacheCleaner.clean();

        }

    }

    /**
     * Posts a flush only from the main process and only before finish; any exception from the
     * process check or the scheduling is swallowed.
     */
    public void scheduleFlush() {
        try {
            if (!finished && ProcessInfoUtil.isMainProcess(AppContext.getContext())) {
                TaskExecutor.getInstance().schedule(flushRunnable);
            }
        } catch (Throwable e) {

        }


    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Groups crash files under one name. latest and selected pick the primary crash, processed
     * records that de-duplication has chosen one, and count comes from the native scan and is sent
     * with the Java crashes.
     */
    public static class CrashBucket {


        public String name;
        public List<CrashFile> javaCrashes = new ArrayList<>();
        public List<CrashFile> nativeCrashes = new ArrayList<>();
        public CrashFile latest;
        public CrashFile selected;
        public boolean processed = false;
        public int count = 0;

        public CrashBucket(String name) {
            this.name = name;
        }

    }

    /**
     * Describes one crash path; timestamp and endTimestamp stay at -1 when the two-argument
     * constructor is used, which is how native and untyped entries are created.
     */
    public static class CrashFile {
        public File file;
        public long timestamp = -1;
        public long endTimestamp = -1;
        public String fileName;
        @Nullable
        public CrashType crashType;


        public CrashFile(File file, long timestamp, @Nullable CrashType crashType) {
            this.file = file;
            this.timestamp = timestamp;
            this.crashType = crashType;
            this.fileName = file.getName();
        }

        public CrashFile(File file, @Nullable CrashType crashType) {
            this.file = file;
            this.crashType = crashType;
            this.fileName = file.getName();
        }
    }


}
