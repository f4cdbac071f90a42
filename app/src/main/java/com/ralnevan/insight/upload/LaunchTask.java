/*
 * Runs one-time startup work on the shared TaskExecutor scheduler. It refreshes collected stats,
 * then either updates CrashConfig with the current network state (main process) or initializes the
 * native side (other processes). After that step, whether or not it threw, it pushes common params
 * and the default header into RuntimeState and starts a LooperMonitor when the scheduler has a
 * handler.
 */
package com.ralnevan.insight.upload;

import android.content.Context;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.anr.StatsCollector;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.monitor.LooperMonitor;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.RuntimeState;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.util.LogUtils;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.ProcessInfoUtil;

/**
 * 初始化任务
 */
public final class LaunchTask implements Runnable {
    /**
     * Kept for the task's lifetime and used for the stats, process and network checks and the
     * monitor.
     */
    private Context context;

    private LaunchTask(Context context) {
        this.context = context;
    }

    /**
     * 开启任务立即执行
     */
    public static void start(Context context) {
        startDelayed(context, 0);
    }


    /**
     * The delay goes straight to postDelayed, so the 0 from start() runs as soon as the scheduler
     * thread reaches it.
     */
    public static void startDelayed(Context context, int delay) {
        TaskExecutor.getScheduler().postDelayed(new LaunchTask(context), delay);
    }


    /**
     * Reads the global AppContext rather than a task's own context; true when crash handling is
     * disabled or this is not the main process.
     */
    public static boolean shouldSkip() {
        return CrashConfig.getInstance().isDisabled() || !ProcessInfoUtil.isMainProcess(AppContext.getContext());
    }

    @Override
    public void run() {

        // Stats failures are swallowed so they never block the configuration step.
        try {
            StatsCollector.getInstance(context).getStats().update();
        } catch (Throwable e) {
        }

        try {
            if (ProcessInfoUtil.isMainProcess(context)) {
                boolean network = NetworkUtils.isNetworkAvailable(context);
                CrashConfig.getInstance().update(network);
            } else {
                NativeImpl.initNonMainProcess();
            }
        } catch (Throwable e) {
            // The finally block repeats the normal tail, so RuntimeState and the monitor are set
            // up even when the config step throws; the return skips the tail below.
            try {
                LogUtils.logWarningException(e);
            } finally {
                RuntimeState.getInstance().update(AppContext.getCommonParams().getParams(), EntityBuilder.createDefaultHeader());
                if (TaskExecutor.getScheduler().getHandler() != null) {
                    LooperMonitor.create(TaskExecutor.getScheduler().getHandler(), context).start();
                }
            }
            return;
        }
        RuntimeState.getInstance().update(AppContext.getCommonParams().getParams(), EntityBuilder.createDefaultHeader());
        if (TaskExecutor.getScheduler().getHandler() != null) {
            LooperMonitor.create(TaskExecutor.getScheduler().getHandler(), context).start();
        }
    }
}
