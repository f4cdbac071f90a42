/*
 * Writes a report for a Java crash into its own directory under the root directory. handle
 * registers the directory name with JavaCrashHandler, then passes a step callback to
 * ReporterManager.reportWithCallback. That call uses processStep to fill a CrashEntity in stages
 * and processLastStep to write each stage's JSON to a numbered file. When the filled entity comes
 * back, handle adds the elapsed-time fields. getType returns a fixed code, and shouldHandle
 * accepts every throwable.
 */
package com.ralnevan.insight.crash;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashListener;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.anr.MessageQueueHelper;
import com.ralnevan.insight.anr.StatsCollector;
import com.ralnevan.insight.runtime.NativeCheck;
import com.ralnevan.insight.runtime.ThreadInfo;
import com.ralnevan.insight.runtime.assembly.CrashReporter;
import com.ralnevan.insight.runtime.assembly.MemoryInfo;
import com.ralnevan.insight.runtime.assembly.ReporterManager;
import com.ralnevan.insight.storage.StartupMarker;
import com.ralnevan.insight.util.AppFiles;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.LogUtils;
import com.ralnevan.insight.util.ProcessInfoUtil;
import com.ralnevan.insight.util.StackTraces;
import com.ralnevan.insight.nativecrash.NativeImpl;

import overlay.Lookup;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handle java crashes.
 */
public class JavaCrashWriter implements CrashCallback {
    /**
     * Supplies the root directory for the crash files and is passed to the memory-info collection
     * in steps 2 and 4.
     */
    private Context mContext;

    public JavaCrashWriter(Context context) {
        mContext = context;
    }

    /**
     * Returns the constant 6 no matter the instance or its state.
     */
    public static int getType() {

        return 6;
    }


    /**
     * Returns true for any throwable, including null, so this writer never filters crashes out.
     */
    @Override
    public boolean shouldHandle(Throwable crash) {
        return true;
    }

    /**
     * timestamp must be wall-clock milliseconds, because it is subtracted from
     * System.currentTimeMillis() at the end. logType names the crash directory and is also stored
     * in step 5.
     */
    @Override
    public void handle(long timestamp, Thread crashThread, Throwable throwable, final String logType, File repeatFile, final String tipInfo, final boolean needSendNow) {

        // Each crash gets its own directory named after logType
        File crashDir = new File(AppFiles.getRootDir(mContext), logType);

        // The directory name is registered before anything is written into the directory.
        JavaCrashHandler.getInstance().addCustomKey(crashDir.getName());
        // The mkdirs result is ignored; if the directory is missing, each write in processLastStep
        // throws an IOException that is caught there.
        crashDir.mkdirs();

        CrashFileUtils.markNativeCrash(crashDir);

        // Worked out once and final so the callback can read it; it decides whether memory info is
        // collected in step 2 (OOM) or step 4 (other crashes).
        final boolean isOom = StackTraces.isOutOfMemory(throwable);

        CrashEntity crashEntity = ReporterManager.getInstance().reportWithCallback(CrashType.JAVA, null, new CrashReporter.Callback2() {
            public long startTime = 0;

            // Fills the crash entity one step at a time
            @Override
            public CrashEntity processStep(int step, CrashEntity content) {
                startTime = SystemClock.uptimeMillis();

                // Each step index adds its own group of fields; any index outside 0 to 5 returns
                // the entity unchanged.
                switch (step) {
                    case 0:
                        content.put(Lookup.StringDecoder.decode(""), (Object) StackTraces.getStackTraceString(throwable));
                        content.put(Lookup.StringDecoder.decode(""), isOom);
                        content.put(Lookup.StringDecoder.decode(""), 1);
                        content.put(Lookup.StringDecoder.decode(""), timestamp);
                        content.put(Lookup.StringDecoder.decode(""), MemoryInfo.getProcessMemoryClass());
                        content.put(Lookup.StringDecoder.decode(""), MemoryInfo.getAvailableBytes());

                        // A null tipInfo ends step 0 before both tip entries and the send-now
                        // entry; a false needSendNow drops only the send-now entry.
                        if (tipInfo == null) {
                            return content;
                        }
                        content.put(Lookup.StringDecoder.decode(""), (Object) tipInfo);
                        content.put(Lookup.StringDecoder.decode(""), tipInfo);
                        if (!needSendNow) {
                            return content;
                        }
                        content.put(Lookup.StringDecoder.decode(""), String.valueOf(needSendNow));
                        return content;
                    case 1:
                        // A null crash thread is recorded as an empty name. The tid is that of the
                        // thread running this step, which need not be crashThread.
                        content.put(Lookup.StringDecoder.decode(""),
                                crashThread != null ? (Object) crashThread.getName() : "");
                        content.put(Lookup.StringDecoder.decode(""),
                                Process.myTid());

                        String crashFlag = Npth.hasCrashWhenJavaCrash() ?
                                Lookup.StringDecoder.decode("") : Lookup.StringDecoder.decode("");
                        content.put(Lookup.StringDecoder.decode(""), crashFlag);

                        String soFlag = NativeImpl.isSoLoaded() ? Lookup.StringDecoder.decode(""):
                                Lookup.StringDecoder.decode("");
                        content.put(Lookup.StringDecoder.decode(""), soFlag);

                        // JavaCrashHandler gets the crash thread, the throwable, false and this
                        // same entity, which by now holds the fields put in this step.
                        JavaCrashHandler.getInstance().dispatchCrash(crashThread, throwable, false, content);

                        return content;
                    case 2:
                        // Paired with step 4: when both steps run, memory info is collected
                        // exactly once per crash, earlier for OOM crashes.
                        if (isOom) {
                            ProcessInfoUtil.collectMemoryInfo(mContext, content.toJson());
                        }
                        JSONArray events = StatsCollector.getInstance().getEventsArray();
                        // One uptime value is shared by the activity snapshot and the message
                        // collection, so both describe the same instant; the 100 is passed to
                        // collectMessages as its first argument.
                        long now = SystemClock.uptimeMillis();
                        JSONObject activity = StatsCollector.getInstance().snapshot(now).toJson();
                        JSONArray messages = MessageQueueHelper.collectMessages(100, now);
                        content.put(Lookup.StringDecoder.decode(""), (Object) events);
                        content.put(Lookup.StringDecoder.decode(""), activity);
                        content.put(Lookup.StringDecoder.decode(""), (Object) messages);
                        content.put(Lookup.StringDecoder.decode(""),
                                String.valueOf(NativeCheck.isReady()));
                        String key = Lookup.StringDecoder.decode("");
                        // Whatever StartupMarker.tryAcquire returns is stored as the string "true"
                        // or "false".
                        boolean tryAcquire = StartupMarker.tryAcquire();
                        content.put(key, String.valueOf(tryAcquire));
                        return content;
                    case 3:
                        // The thread dump is keyed on the thread running this step, not on
                        // crashThread; a null result adds no entry.
                        JSONObject threads = StackTraces.getThreadsJson(Thread.currentThread().getName());
                        if (threads != null) {
                            content.put(Lookup.StringDecoder.decode(""), threads);
                        }
                        JSONArray runningThreads = ThreadInfo.getThreadsInfo(AppContext.getRunningThreads());
                        content.put(Lookup.StringDecoder.decode(""), (Object) runningThreads);
                        return content;

                    case 4:
                        if (!isOom) {
                            ProcessInfoUtil.collectMemoryInfo(mContext, content.toJson());
                        }
                        return content;
                    case 5:
                        content.put(Lookup.StringDecoder.decode(""), (Object) logType);
                        return content;
                    default:
                        return content;
                }
            }

            // After each step, unless the flag for that step is enabled, the entity is written to
            // a file named dir name + decoded separator + step number. For example, step 2 in
            // directory X gives X + separator + "2", so every step keeps its own snapshot.
            @Override
            public CrashEntity processLastStep(final int step, final CrashEntity content, boolean isLastStep) {
                int flag = LogUtils.toFlag(step);
                if (!LogUtils.isEnabled(flag)) {
                    try {
                        CrashFileUtils.writeJsonObject(
                                new File(crashDir, crashDir.getName() + Lookup.StringDecoder.decode("") + step),
                                content.toJson(),
                                false
                        );
                    } catch (IOException e) {
                        // A write failure is only printed, and the report continues with the same
                        // entity.
                        e.printStackTrace();
                    }
                }
                return content;
            }

            // Errors passed to the callback are ignored.
            @Override
            public void onError(Throwable e) {

            }
        }, true);


        long now = System.currentTimeMillis();

        // Example: a timestamp 1999 ms before now gives "1999" in the first field and "1" in the
        // second, because the integer division by 1000 truncates.
        long crashTime = now - timestamp;
        try {
            crashEntity.put(Lookup.StringDecoder.decode(""),
                    Lookup.StringDecoder.decode(""));
            crashEntity.putString(Lookup.StringDecoder.decode(""),
                    String.valueOf(crashTime));
            crashEntity.put(Lookup.StringDecoder.decode(""),
                    String.valueOf(crashTime / 1000));
        } catch (Throwable e) {
            CrashListener.getInstance().reportError(Lookup.StringDecoder.decode(""),
                    e);
        }

        // When flag 4 is enabled, handle returns right here.
        if (LogUtils.isEnabled(4)) {
            return;
        }
        LogUtils.isEnabled(2048);
    }
}
