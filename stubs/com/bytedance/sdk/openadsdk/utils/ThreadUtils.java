// Stand-in for the ad SDK's thread helper: the main-thread handler and the SDK's worker pools.
package com.bytedance.sdk.openadsdk.utils;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ThreadUtils {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "sdk-worker");
        t.setDaemon(true);
        return t;
    });
    private static final ExecutorService LOG = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "sdk-log");
        t.setDaemon(true);
        return t;
    });
    public static boolean isMainThread() { return Looper.myLooper() == Looper.getMainLooper(); }

    /** Posts to the main thread. */
    public static void post(Runnable r) { com.bytedance.sdk.component.utils.ThreadHelper.getMainHandler().post(r); }

    public static void runOnUiThread(Runnable r) { post(r); }

    public static void execute(Runnable r) { WORKER.execute(r); }

    public static void execute(Runnable r, int priority) { WORKER.execute(r); }

    public static void runOnWorker(Runnable r) { WORKER.execute(r); }

    public static void postNamed(Runnable r) { LOG.execute(r); }

    public static Future<?> submit(Runnable r) { return WORKER.submit(r); }

    public static ExecutorService getExecutor() { return WORKER; }

    public static ExecutorService getIoExecutor() { return WORKER; }

    public static ExecutorService getLogExecutor() { return LOG; }
}
