/* Stand-in for the crash-report SDK's facade (com.ralnevan.insight.Npth): its start and its crash/upload state. */
package com.ralnevan.insight;

import android.content.Context;

import com.ralnevan.insight.anr.AnrHandler;
import com.ralnevan.insight.collector.JavaCrashReporter;
import com.ralnevan.insight.crash.JavaCrashHandler;
import com.ralnevan.insight.crash.JavaCrashWriter;
import com.ralnevan.insight.upload.LaunchTask;

public final class Npth {
    private static volatile boolean started;

    /** The SDK's start, called from the app's Application.onCreate. */
    public static synchronized void init(Context context) {
        if (started || context == null) {
            return;
        }
        started = true;
        try {
            AppContext.init(context);
            JavaCrashHandler handler = JavaCrashHandler.getInstance();
            handler.setCrashCallback(new JavaCrashReporter(AppContext.getContext()));
            handler.setCrashFilterCallback(new JavaCrashWriter(AppContext.getContext()));
            LaunchTask.start(AppContext.getContext());
            new AnrHandler(AppContext.getContext()).start();
        } catch (Throwable t) {
            CrashListener.getInstance().onError("init", t);
        }
    }

    public static boolean hasCrash() {
        return JavaCrashHandler.isCrashing();
    }

    public static boolean hasCrashWhenJavaCrash() {
        return JavaCrashHandler.isCrashThread();
    }

    /** Uploads are off while no upload address is set. */
    public static boolean isStopUpload() {
        return AppContext.getConfig().uploadUrl == null;
    }
}
