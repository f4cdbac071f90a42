/* Stand-in for the crash-report SDK's ANR source (com.ralnevan.insight.anr.AnrData): the system's ANR record of this app (its trace) and the main thread's stack. */
package com.ralnevan.insight.anr;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public final class AnrData {
    private static volatile long lastSeen;
    private static volatile int status;

    /** The newest ANR trace the system kept for this app that was not read before, or null. */
    public static String readAnrMessage(Context context, int max) {
        if (Build.VERSION.SDK_INT < 30) {
            return null;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ApplicationExitInfo> infos = am.getHistoricalProcessExitReasons(context.getPackageName(), 0, max);
            for (ApplicationExitInfo info : infos) {
                if (info.getReason() == ApplicationExitInfo.REASON_ANR && info.getTimestamp() > lastSeen) {
                    lastSeen = info.getTimestamp();
                    InputStream in = info.getTraceInputStream();
                    if (in == null) {
                        return info.getDescription();
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    status = 1;
                    return out.toString("UTF-8");
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static JSONObject getAnrInfo(boolean withStack) {
        JSONObject info = new JSONObject();
        try {
            Thread main = Looper.getMainLooper().getThread();
            info.put("thread_name", main.getName());
            if (withStack) {
                info.put("main_stack", com.ralnevan.insight.util.v_2.a(main.getStackTrace()));
            }
        } catch (Exception ignored) {
        }
        return info;
    }

    public static int getStatus() {
        return status;
    }
}
