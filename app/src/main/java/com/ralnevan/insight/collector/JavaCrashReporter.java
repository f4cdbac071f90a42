/*
 * Builds a Java crash report in numbered steps and saves each step's data into a per-crash
 * directory. onCrash hands off to the synchronized processCrash. processCrash creates and marks
 * the directory, then passes a step callback to ReporterManager.reportWithCallback. processStep
 * adds to a CrashEntity according to the step: stack trace and memory, thread and process, device
 * id and stats, thread dumps, or the log name. processLastStep writes the entity to a
 * step-numbered file unless that step's flag is set. Finally, the time elapsed since the crash is
 * recorded on the returned entity.
 */
package com.ralnevan.insight.collector;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ErrorReporter;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.anr.MessageQueueHelper;
import com.ralnevan.insight.anr.StatsCollector;
import com.ralnevan.insight.crash.CrashCallback;
import com.ralnevan.insight.crash.JavaCrashHandler;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.NativeCheck;
import com.ralnevan.insight.runtime.ThreadInfo;
import com.ralnevan.insight.runtime.assembly.CrashReporter;
import com.ralnevan.insight.runtime.assembly.MemoryInfo;
import com.ralnevan.insight.runtime.assembly.ReporterManager;
import com.ralnevan.insight.storage.StartupMarker;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.FilePaths;
import com.ralnevan.insight.util.LogUtils;
import com.ralnevan.insight.util.ProcessInfoUtil;
import com.ralnevan.insight.util.StackTraces;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

public class JavaCrashReporter implements CrashCallback {
    private Context context;

    public JavaCrashReporter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandle(Throwable throwable) {
        // Accepts every throwable, so this callback never filters by exception type.
        return true;
    }

    @Override
    public void onCrash(final long timeMills, final Thread crashThread, final Throwable throwable,
                        final String logName, final File logFile, final String processName, final boolean disableJavaData) {
        processCrash(timeMills, crashThread, throwable, logName, logFile, processName, disableJavaData);
    }

    /**
     * synchronized so concurrent crashes on one instance run their reports one after another
     * instead of interleaving steps.
     */
    private synchronized void processCrash(final long timeMills, final Thread crashThread, final Throwable throwable,
                                           final String logName, final File logFile, final String processName, boolean state) {
        // processLastStep writes its step files into this directory, so it is created before
        // reportWithCallback starts the steps.
        final File logDir = new File(FilePaths.getRootDir(context), logName);
        JavaCrashHandler.getInstance().addCustomKey(logDir.getName());
        logDir.mkdirs();
        CrashFileUtils.markNativeCrash(logDir);
        // Computed once so that step 0 records it and exactly one of steps 2 and 4 calls
        // collectMemoryInfo.
        final boolean oom = StackTraces.isOutOfMemory(throwable);
        CrashEntity dataEntity = ReporterManager.getInstance().reportWithCallback(CrashType.LAUNCH,
                null, new CrashReporter.Callback2() {
                    //execute time
                    public long start = 0;

                    @Override
                    public CrashEntity processStep(int step, CrashEntity entity) {
                        start = SystemClock.uptimeMillis();
                        switch (step) {
                            case 0: {
                                entity.put(StringDecoder.decode(""),
                                        StackTraces.getStackTraceString(throwable));
                                entity.put(StringDecoder.decode(""),
                                        StringDecoder.decode(""));
                                entity.put(StringDecoder.decode(""), oom);
                                entity.put(StringDecoder.decode(""), timeMills);
                                entity.put(StringDecoder.decode(""), MemoryInfo.getUsedMemory());
                                entity.put(StringDecoder.decode(""), MemoryInfo.getTotalMemory());
                                // Without a process name, both process entries and the state entry
                                // are skipped. With one, the state entry is added only when state
                                // is true, so it is only ever written as "true".
                                if (processName == null) {
                                    break;
                                }

                                entity.put(StringDecoder.decode(""), processName);

                                entity.put(StringDecoder.decode(""), processName);

                                if(!state){
                                    break;
                                }
                                entity.put(StringDecoder.decode(""), String.valueOf(state));
                            }
                            break;

                            case 1: {
                                entity.put(StringDecoder.decode(""), timeMills);
                                entity.put(StringDecoder.decode(""), ProcessInfoUtil.isMainProcess(getContext(JavaCrashReporter.this)));
                                entity.put(StringDecoder.decode(""), CrashType.JAVA);
                                entity.put(StringDecoder.decode(""),
                                        crashThread != null ? crashThread.getName() : "");
                                entity.put(StringDecoder.decode(""), android.os.Process.myTid());
                                entity.put(StringDecoder.decode(""),
                                        Npth.hasCrashWhenJavaCrash() ? StringDecoder.decode("") : StringDecoder.decode(""));
                                entity.put(StringDecoder.decode(""),
                                        NativeImpl.isLoaded() ?
                                                StringDecoder.decode("") : StringDecoder.decode(""));

                                // dispatchCrash receives the entity after this step's thread, type
                                // and native-load fields are in place, so it sees them.
                                JavaCrashHandler.getInstance().dispatchCrash(crashThread, throwable, true, entity);
                            }
                            break;
                            case 2: {
                                // For an out-of-memory crash, memory info is gathered here, early.
                                // Otherwise step 4 gathers it.
                                if (oom) {
                                    ProcessInfoUtil.collectMemoryInfo(getContext(JavaCrashReporter.this),
                                            entity.toJson());
                                }

                                entity.put(StringDecoder.decode(""),
                                        DeviceId.getDeviceId(getContext(JavaCrashReporter.this)));

                                JSONArray statsHistory = StatsCollector.getInstance().getHistory();

                                // One uptime sample feeds both the stats snapshot and the message
                                // collection, so both describe the same moment. The message call
                                // also gets the argument 100.
                                long now = SystemClock.uptimeMillis();
                                JSONObject statsObject = StatsCollector.getInstance().snapshot(now).toJson();
                                JSONArray messages = MessageQueueHelper.collectMessages(100, now);

                                entity.put(StringDecoder.decode(""), statsHistory);
                                entity.put(StringDecoder.decode(""), statsObject);
                                entity.put(StringDecoder.decode(""), messages);
                                entity.put(StringDecoder.decode(""),
                                        String.valueOf(NativeCheck.getState()));
                                entity.put(StringDecoder.decode(""),
                                        String.valueOf(StartupMarker.tryAcquire()));
                            }
                            break;
                            case 3: {
                                // The dump entry is omitted when getThreadsJson returns null. The
                                // ThreadInfo list is put unconditionally.
                                JSONObject threadsJson = StackTraces
                                        .getThreadsJson(Thread.currentThread().getName());
                                if (threadsJson != null) {
                                    entity.put(StringDecoder.decode(""), threadsJson);
                                }
                                JSONArray threadsList = ThreadInfo.collectThreads(AppContext.getLogName());
                                entity.put(StringDecoder.decode(""), threadsList);

                            }
                            break;
                            case 4: {
                                if (!oom) {
                                    ProcessInfoUtil.collectMemoryInfo(getContext(JavaCrashReporter.this), entity.toJson());
                                }
                            }
                            break;

                            case 5: {
                                // Records the crash directory name so the report can be matched to
                                // its step files.
                                entity.put(StringDecoder.decode(""), logName);
                            }
                            break;
                        }
                        return entity;
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public CrashEntity processLastStep(int step, CrashEntity entity,
                                                                                boolean isFinish) {
                        // A step whose flag is set skips writing; the entity passes through
                        // unchanged.
                        if(LogUtils.isFlagSet(LogUtils.toFlag(step))){
                            return entity;
                        }
                        // persist the data of this step into the crash log directory
                        try {
                            // The name is the directory name plus a decoded suffix and the step
                            // number. For example, step 3 in directory d gives d + suffix + "3",
                            // so each step gets its own file.
                            File stepFile = new File(logDir, logDir.getName() + StringDecoder.decode("") + step);
                            CrashFileUtils.writeJsonObject(stepFile, entity.toJson(), false);
                        } catch (IOException e) {
                            // A failed write is only printed, and the entity is still returned, so
                            // this callback carries on.
                            e.printStackTrace();
                        }
                        return entity;
                    }

                }, true
        );

        // timeMills is subtracted from System.currentTimeMillis, so it must come from the same
        // clock. For example, a crash at t that finishes at t+2500 gives cost 2500 and a seconds
        // entry of 2 after integer division.
        long cost = System.currentTimeMillis() - timeMills;
        try {
            dataEntity.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            dataEntity.putString(StringDecoder.decode(""),
                    String.valueOf(cost));
            dataEntity.put(StringDecoder.decode(""),
                    String.valueOf(cost / 1000));
        } catch (Throwable throwable2) {
            // Failures while adding the timing entries go to ErrorReporter instead of escaping the
            // crash path.
            ErrorReporter.getInstance()
                    .logError(StringDecoder.decode(""), throwable2);
        }
        if (LogUtils.isFlagSet(4)) {
            return;
        }
        if (!Npth.isStopUpload() &&
                !LogUtils.isFlagSet(2048)) {
            return;
        }

    }

    /**
     * Static accessor the anonymous callback uses to reach the outer instance's context.
     */
    public static Context getContext(JavaCrashReporter javaCrashReporter) {
        return javaCrashReporter.context;
    }
}
