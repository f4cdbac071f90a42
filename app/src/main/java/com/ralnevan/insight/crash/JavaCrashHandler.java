/*
 * Installs itself as the process-wide default uncaught-exception handler, keeps whatever handler
 * was there before, and turns each Java crash into a crash directory on disk plus callback
 * notifications before passing the crash on. uncaughtException loops over handleCrash, which
 * writes the crash file and asks the registered CrashHandlerCallbacks and the configured ignore
 * list whether to filter the crash. It then renames the directory when the crash is filtered or
 * extra info is missing, records the crash, and notifies the OOM and crash callbacks. A filtered
 * crash hands control back to the callbacks and, on the main thread, to the main Looper, which may
 * yield a new throwable to handle. Otherwise the handler waits for pending crashes and files and
 * then chains to the previous handler. The static reportCustom methods queue non-fatal reports on
 * TaskExecutor.
 */
package com.ralnevan.insight.crash;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashListener;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashAwareCallback;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.ICrashFilter;
import com.ralnevan.insight.IOOMCallback;
import com.ralnevan.insight.tracker.CrashTracker;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.NativeCheck;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.assembly.ReporterManager;
import com.ralnevan.insight.upload.CrashUploader;
import com.ralnevan.insight.upload.LaunchTask;
import com.ralnevan.insight.upload.ReportManager;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.util.FilePaths;
import com.ralnevan.insight.util.IoUtils;
import com.ralnevan.insight.util.LayoutStyle;
import com.ralnevan.insight.util.LogUtils;
import com.ralnevan.insight.util.NativeFileUtil;
import com.ralnevan.insight.util.ProcessInfoUtil;
import com.ralnevan.insight.util.StackTraces;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

import overlay.StringDecoder;

/**
 * One who catch java crash
 */
public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set to true on a thread that enters handleCrash while another crash is already in progress;
     * isCrashThread reads it for the calling thread.
     */
    private static volatile ThreadLocal<Boolean> crashThreadFlag = new ThreadLocal<>();
    private static JavaCrashHandler instance;
    /**
     * Walked by index in notifyCallbacks and runCallbacks; a failing get ends the walk instead of
     * aborting crash handling.
     */
    private static ArrayList<CrashHandlerCallback> callbacks = new ArrayList<>();
    /**
     * Set by the first accepted crash; nothing in this class clears it.
     */
    private static volatile boolean crashing = false;
    /**
     * Counts crashes accepted by handleCrash; once it reaches 3, further crashes are ignored
     * unless the 1 << 16 flag is set, and a filtered crash gives its count back.
     */
    private volatile int crashCount = 0;
    /**
     * Crashes still being handled; each one decrements it in waitForPending or in the filtered
     * branch, and waitForPending waits for it to reach zero.
     */
    private volatile int pendingCount = 0;
    private ConcurrentHashMap<String, Object> customData = new ConcurrentHashMap<>();
    /**
     * Keyed by file name; cleared in handleCrash when LogUtils.isFlagSet(1) holds.
     */
    private ConcurrentHashMap<String, Object> crashFiles = new ConcurrentHashMap<>();
    /**
     * The handler installed before hookDefaultHandler ran, or null if there was none; never this
     * instance.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Consulted only for launch crashes, whereas crashFilterCallback below is the fallback used
     * for all other accepted crashes.
     */
    private CrashCallback crashCallback;
    private CrashCallback crashFilterCallback;
    /**
     * Overwritten on every handled crash and forwarded to ICrashAwareCallback listeners, so those
     * listeners see the value from the latest crash.
     */
    private JSONArray extraInfo;

    /**
     * Installing the hook in the constructor means the first getInstance call is what takes over
     * uncaught exceptions.
     */
    private JavaCrashHandler() {
        hookDefaultHandler();
    }

    public static JavaCrashHandler getInstance() {
        if (instance == null) {
            instance = new JavaCrashHandler();
        }
        return instance;
    }

    /**
     * A null throwable is ignored; otherwise the entity is built on the executor, marked with the
     * integer 1 under a key, passed through ReporterManager as CUSTOM_JAVA, and saved only if a
     * non-null entity comes back. Errors while scheduling or running are dropped.
     */
    public static void reportCustomThrowable(final Throwable throwable) {
        if (throwable == null) {
            return;
        }
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context context = AppContext.getContext();
                        CrashEntity entity = CrashEntity.create(System.currentTimeMillis(), context, null, throwable);
                        entity.put(StringDecoder.decode(""), Integer.valueOf(1));
                        CrashEntity crashEntity = ReporterManager.getInstance().report(CrashType.CUSTOM_JAVA, entity);
                        if (crashEntity != null)
                            ReportManager.getInstance().saveAsync(crashEntity.toJson());
                    } catch (Throwable ignored) {

                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same flow as reportCustomThrowable, except that the entity starts empty and carries the
     * message itself instead of a throwable plus context.
     */
    public static void reportCustomMessage(final String message) {
        if (message == null) {
            return;
        }
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        CrashEntity entity = new CrashEntity();
                        entity.put(StringDecoder.decode(""), (Object) message);
                        entity.put(StringDecoder.decode(""), Integer.valueOf(1));
                        CrashEntity crashEntity = ReporterManager.getInstance().report(CrashType.CUSTOM_JAVA, entity);
                        if (crashEntity != null) {
                            ReportManager.getInstance().saveAsync(crashEntity.toJson());
                        }
                    } catch (Throwable ignored) {

                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * ORs together every callback's int result; bit 1 from any callback makes handleCrash filter
     * the crash, e.g. results 0 and 1 give 1. A throwing callback is logged through CrashListener
     * and skipped.
     */
    private static int notifyCallbacks(Throwable throwable, Thread thread) {
        int notify = 0;
        for (int i = 0; i < callbacks.size(); ++i) {
            CrashHandlerCallback callback;
            try {
                callback = callbacks.get(i);
            } catch (Throwable e) {
                //ignored
                break;
            }
            try {
                notify |= callback.handle(throwable, thread);
            } catch (Throwable e) {
                CrashListener.getInstance()
                        .logError(StringDecoder.decode(""), e);
            }
        }
        return notify;
    }

    public static boolean isLaunchWithin(long ts) {
        return LaunchWindow.isWithinLaunch(ts);
    }

    /**
     * Runs after a filtered crash. The first callback that throws has its exception returned, and
     * uncaughtException handles it as a new crash. On the main thread it then re-enters
     * Looper.loop so the app keeps processing messages, and an exception escaping the loop is
     * returned the same way.
     */
    private static Throwable runCallbacks(Throwable throwable, Thread thread) {
        for (int i = 0; i < callbacks.size(); ++i) {
            CrashHandlerCallback handler;
            try {
                handler = callbacks.get(i);
            } catch (Throwable e) {
                //ignored
                break;
            }
            try {
                handler.run(throwable, thread);
            } catch (Throwable e) {
                return e;
            }
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                return e;
            }
        }
        return null;
    }

    public static boolean isCrashing() {
        return crashing;
    }

    /**
     * handleCrash passes isOOMCapture as nativeCrashReady, so the native-call path is taken only
     * for OOM crashes whose message check matched. Only the stream path can return a non-null
     * digest.
     */
    private String writeCrashFile(File file, boolean isOOM, Throwable throwable, String uuid, Thread thread, boolean nativeCrashReady) {
        String crashTime = null;
        String nativeFile = file.getAbsolutePath();
        // Recorded before the file is created, so the entry exists even if creation or writing
        // fails.
        crashFiles.put(file.getName(), file);
        //for safe ensure that parent dir exists.
        try {
            // Failures here are ignored; the writes below then fail on their own and are swallowed
            // too.
            file.getParentFile().mkdirs();
            file.createNewFile();
            NativeImpl.c(nativeFile);
        } catch (Throwable ignored) {
        }
        // Only a positive value from NativeImpl.h is used, and the same value goes to every later
        // call. Header failures are caught separately, so the stack is still written by
        // StackTraces.writeThrowable.
        if (nativeCrashReady) {
            int fd = NativeImpl.h(nativeFile);
            if (fd > 0) {
                try {
                    NativeImpl.a(fd, ProcessInfoUtil.getProcessName(AppContext.getContext()));
                    NativeImpl.a(fd, "\n");
                    NativeImpl.a(fd, throwable.getMessage());
                    NativeImpl.a(fd, "\n");
                    NativeImpl.a(fd, throwable.getClass().getName());
                    if (throwable.getMessage() != null) {
                        NativeImpl.a(fd, StringDecoder.decode(""));
                        NativeImpl.a(fd, throwable.getMessage());
                    }
                    NativeImpl.a(fd, "\n");
                    NativeImpl.a(fd, thread.getName());
                    NativeImpl.a(fd, "\n");
                } catch (Throwable ignored) {

                }
                try {
                    NativeImpl.a(fd, StringDecoder.decode(""));
                    NativeImpl.a(fd, "\n");
                } catch (Throwable ignored) {
                }
                StackTraces.writeThrowable(throwable, fd);
                NativeImpl.b(fd);
            }
        } else {
            // Opened in append mode; if opening fails, the method returns null and handleCrash
            // skips the ignore-list check.
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(file, true);
            } catch (Throwable e) {
                return crashTime;
            }
            try {
                // When this flag is set, the thrown exception skips the header lines, but the
                // separator and stack are still written.
                if (LogUtils.isFlagSet(32768)) {
                    throw new RuntimeException(StringDecoder.decode(""));
                }
                fos.write(( ProcessInfoUtil.getProcessName(AppContext.getContext())+"\n").getBytes());
                //record the exceptionMessage
                String exceptionMessage = throwable.getMessage();
                fos.write((exceptionMessage + "\n").getBytes());
                fos.write((throwable + "\n").getBytes());

                fos.write((thread.getName() + "\n").getBytes());
            } catch (Throwable e) {
            }
            //记录堆栈
            try {
                fos.write(StringDecoder.decode("").getBytes());
            } catch (Throwable e) {

            }
            try {
                if (LogUtils.isFlagSet(8192)) {
                    throw new RuntimeException(StringDecoder.decode(""));
                }
                // The digest returned here is what handleCrash checks against the config's ignore
                // list. On the main thread the filter accepts lines only until the first one
                // containing the marker, and drops that line and every line after it.
                crashTime = StackTraces.digestStackTrace(throwable, thread, new PrintStream(fos), Looper.getMainLooper() == Looper.myLooper() ? new LayoutStyle.StackFilter() {
                    public boolean found = false;

                    @Override
                    public boolean accept(String line) {
                        if (!found) {
                            if (line.contains(StringDecoder.decode(""))) {
                                found = true;
                            }
                        }
                        return !found;
                    }
                } : new LayoutStyle.StackFilter());
                IoUtils.closeQuietly(fos);
            } catch (Throwable digestError) {
                // Fallback chain: if digesting fails, a plain printStackTrace is tried. If that
                // fails too, both error strings are written so the file still records why no stack
                // is present.
                try {
                    if (LogUtils.isFlagSet(16384)) {
                        throw new RuntimeException(StringDecoder.decode(""));
                    }
                    throwable.printStackTrace(new PrintStream(fos));
                } catch (Throwable printError) {
                    try {
                        fos.write(StringDecoder.decode("").getBytes());
                        fos.write((digestError + "\n").getBytes());
                        fos.write((printError + "\n").getBytes());
                    } catch (Throwable ignored) {
                    }
                }
            }
            IoUtils.closeQuietly(fos);
        }
        return crashTime;
    }

    // crash 流程
    private Throwable handleCrash(Thread thread, Throwable throwable) {
        // Gate: normally at most 3 crashes are handled. For example, a fourth crash with the flag
        // unset returns null at once, ending uncaughtException without calling the previous
        // handler.
        if (crashCount < 3 || LogUtils.isFlagSet(1 << 16)) {
            ++crashCount;
            ++pendingCount;
            if (crashing) {
                crashThreadFlag.set(true);
            }
            crashing = true;
        } else {
            return null;
        }

        boolean isOOM = false;
        boolean isOOMCapture = false;
        final long ts = System.currentTimeMillis();

        // Computed once so that both directory names and the recorded crash type agree on launch
        // versus Java.
        final boolean launchCrash = isLaunchWithin(ts);
        try {
            isOOM = StackTraces.isOutOfMemory(throwable);
            if (isOOM) {
                // The message check only runs for throwables already classified as out-of-memory.
                isOOMCapture = StackTraces.isOomMessage(throwable);
            }
        } catch (Throwable ignored) {
        }

        String uuid;
        File file;
        boolean revised = false;
        String digestStack = null;
        boolean logFilter = false;
        File dir = null;
        try {
            //根据时间戳，判断是不是启动崩溃，建立uuid，创建目录
            uuid = AppContext.buildCrashName(ts, launchCrash ? CrashType.LAUNCH : CrashType.JAVA, isOOM, false);
            dir = new File(FilePaths.getRootDir(AppContext.getContext()), uuid);

            file = new File(dir, StringDecoder.decode(""));
            //写自己的crash 文件
            digestStack = writeCrashFile(file, isOOM, throwable, uuid, thread, isOOMCapture);
            //检查是否需要过滤日志，日志过滤器通过digestStack判断
            logFilter = (notifyCallbacks(throwable, thread) & 1) != 0 || (digestStack != null && AppContext.getConfig().isCrashIgnored(digestStack));
            //保存额外信息
            if ((extraInfo = EntityBuilder.build(throwable, thread, dir)) == null || logFilter) {
                uuid = AppContext.buildCrashName(ts, launchCrash ? CrashType.LAUNCH : CrashType.JAVA, isOOM, true);
                File newDir = new File(FilePaths.getRootDir(AppContext.getContext()), uuid);
                dir.renameTo(newDir);
                file = new File(newDir, StringDecoder.decode(""));

            }
            NativeFileUtil.dumpNativeState();
            CrashUploader.getInstance().scheduleFlush();
            // When this native check passes, OOM callbacks run here; otherwise they run in the
            // finally block, so an OOM capture notifies them once either way.
            revised = isNativeCrashReady();

            if (isOOMCapture && revised) {
                notifyOOMCallbacks(thread, throwable, launchCrash, ts);
            }
            if (LogUtils.isFlagSet(1)) {
                crashFiles.clear();
            }
            CrashType crashType = launchCrash ? CrashType.LAUNCH : CrashType.JAVA;
            DebugLog.logObject((Object) (StringDecoder.decode("") + launchCrash));

            CrashTracker.getInstance().record(crashType, ts, uuid);

            //默认通过调用存储的过滤器,向上层返回 true
            boolean shouldCatch = filterJavaCrash(thread, throwable);
            if (shouldCatch && crashCallback != null && launchCrash && crashCallback.shouldHandle(throwable)) {
                crashCallback.onCrash(ts, thread, throwable, uuid, file, digestStack, logFilter);
                DebugLog.logObject((Object) (StringDecoder.decode("") + throwable.toString()));
            } else if (shouldCatch && crashFilterCallback != null && crashFilterCallback.shouldHandle(throwable)) {
                crashFilterCallback.onCrash(ts, thread, throwable, uuid, file, digestStack, logFilter);
                DebugLog.logObject((Object) (StringDecoder.decode("") + throwable.toString()));
            }
        } catch (Throwable t) {
            // Out-of-memory failures during handling are not logged.
            if (!StackTraces.isOutOfMemory(t)) {
                DebugLog.logException(t);
            }
        } finally {
            /* if filtered, just return */
            if (logFilter) {

                /* reduce crash count */
                synchronized (this) {
                    --pendingCount;
                    --crashCount;
                }

                return runCallbacks(throwable, thread);
            }

            try {
                if (isOOMCapture && !revised) {
                    notifyOOMCallbacks(thread, throwable, launchCrash, ts);
                }

                // Each wait is capped at about 10000 ms of uptime before the crash is forwarded to
                // the previous handler.
                waitForFiles();
                waitForPending();
                callDefaultHandler(thread, throwable);
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    /**
     * Every registered OOM callback is called; crash-aware ones also receive extraInfo. A throwing
     * callback is logged and the loop continues.
     */
    private void notifyOOMCallbacks(Thread thread, Throwable throwable, boolean launchCrash, long ts) {
        List<IOOMCallback> callbacks = CallbackRegistry.getInstance().getOomCallbacks();
        CrashType crashType = launchCrash ? CrashType.LAUNCH : CrashType.JAVA;
        for (IOOMCallback callback : callbacks) {
            try {
                if (callback instanceof ICrashAwareCallback) {
                    ((ICrashAwareCallback) callback)
                            .onCrash(crashType
                                    , throwable
                                    , thread
                                    , ts
                                    , extraInfo);
                } else {
                    callback.onCrash(crashType
                            , throwable
                            , thread
                            , ts);
                }
            } catch (Throwable e) {
                DebugLog.logWarningException(e);
            }
        }
    }

    /**
     * Returns true unless a configured filter explicitly returns false; a filter that throws
     * counts as true.
     */
    private boolean filterJavaCrash(Thread thread, Throwable throwable) {
        ICrashFilter filter = AppContext.getCrashSettings().getFilter();
        boolean shouldCatch = true;
        if (filter != null) {
            try {
                if (!filter.onJavaCrashFilter(throwable, thread)) {
                    shouldCatch = false;
                }
            } catch (Throwable ignored) {
            }
        }
        return shouldCatch;
    }

    /**
     * Skipped when there is no previous handler, when it is this instance, or when flag 512 is
     * set.
     */
    private void callDefaultHandler(Thread thread, Throwable throwable) {
        if (defaultHandler != null && defaultHandler != this) {
            if (LogUtils.isFlagSet(512)) {
                return;
            }
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public static boolean isCrashThread() {
        Boolean aBoolean = crashThreadFlag.get();
        return aBoolean != null && aBoolean;
    }

    private void hookDefaultHandler() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping the store when the current handler is already this instance keeps
        // defaultHandler from pointing back here and looping in callDefaultHandler.
        if (handler != this) {
            defaultHandler = handler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Removes this crash from the count under the lock, then polls every 50 ms until no other
     * crash is pending or 10000 ms pass. For example, with two overlapping crashes the first waits
     * until the second decrements.
     */
    private void waitForPending() {
        synchronized (this) {
            --pendingCount;
        }
        long ts = SystemClock.uptimeMillis();
        while (pendingCount != 0) {
            if (SystemClock.uptimeMillis() - ts < 10000) {
                SystemClock.sleep(50);
            } else {
                break;
            }
        }
    }

    /**
     * Returns at once when both the root and cache directories are empty; otherwise polls every
     * 500 ms until LaunchTask.shouldSkip() is true or 10000 ms pass.
     */
    private void waitForFiles() {
        File dir = FilePaths.getRootDir(AppContext.getContext());
        File nativeDir = FilePaths.getCacheDir();
        if (CrashFileUtils.isDirectoryEmpty(dir) && CrashFileUtils.isDirectoryEmpty(nativeDir)) {
            return;
        }
        long ts = SystemClock.uptimeMillis();
        while (!LaunchTask.shouldSkip()) {
            if (SystemClock.uptimeMillis() - ts < 10000) {
                try {
                    SystemClock.sleep(500);
                } catch (Throwable ignored) {
                }
            } else {
                break;
            }
        }
    }

    private boolean isNativeCrashReady() {
        // True only when NativeCheck.check returns exactly 1.
        return NativeCheck.check(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}) == 1;
    }

    public void setCrashCallback(CrashCallback crashCallback) {
        this.crashCallback = crashCallback;
    }

    public void addCustomKey(String key) {
        // The stored value is a placeholder; only the key's presence matters to hasCustomKey.
        customData.put(key, new Object());
    }

    public boolean hasCustomKey(String key) {
        return customData.containsKey(key);
    }

    /**
     * Launch crashes go to the launch callbacks and all others to the Java callbacks. Each
     * callback's run time in uptime milliseconds is recorded under a prefix plus its class name,
     * whether it succeeds or throws; for example, a 12 ms callback records "12".
     */
    public void dispatchCrash(Thread thread, Throwable throwable, boolean launch, CrashEntity entity) {
        List<ICrashCallback> callbacks;
        CrashType crashType;
        if (launch) {
            callbacks = CallbackRegistry.getInstance().getLaunchCallbacks();
            crashType = CrashType.LAUNCH;
        } else {
            callbacks = CallbackRegistry.getInstance().getJavaCallbacks();
            crashType = CrashType.JAVA;
        }
        for (ICrashCallback callback : callbacks) {
            long begin = SystemClock.uptimeMillis();
            try {
                if (callback instanceof ICrashAwareCallback) {
                    ((ICrashAwareCallback) callback)
                            .onCrash(crashType
                                    , StackTraces.getStackTraceString(throwable)
                                    , thread
                                    , extraInfo);
                } else {
                    callback.onCrash(crashType
                            , StackTraces.getStackTraceString(throwable)
                            , thread);
                }
                entity.record(StringDecoder.decode("") + callback.getClass().getName(), String.valueOf(SystemClock.uptimeMillis() - begin));
            } catch (Throwable t) {
                DebugLog.logWarningException(t);
                entity.record(StringDecoder.decode("") + callback.getClass().getName(), String.valueOf(SystemClock.uptimeMillis() - begin));
            }
        }
    }

    public void setCrashFilterCallback(CrashCallback crashCallback) {
        this.crashFilterCallback = crashCallback;
    }

    @Override
    public void uncaughtException(Thread t, Throwable throwable) {
        // Repeats only while handleCrash returns a throwable, which happens only through
        // runCallbacks after a filtered crash.
        do {
            throwable = handleCrash(t, throwable);
        } while (throwable != null);
    }
}
