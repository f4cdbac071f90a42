/*
 * Yields one ANR report per call, or null, from either an error state fetched for this process or
 * text parked by a FileObserver callback. a(Context,int) prefers the fetched state, skips repeats
 * of the last capture and throttles after each returned report, while a() tells whether the last
 * report came from parked text. b() forgets the last capture so an identical error is reported
 * again.
 */
package com.ralnevan.insight.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralnevan.insight.util.r_2;
import com.ralnevan.insight.util.v_2;

import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * Watches for ANR errors and collects basic information about them.
 */
public class d {

    private static FileObserver d_3;

    /** Uptime of the last capture; a new capture within 5 seconds of it is skipped. */
    private static long b = -1;

    private static ActivityManager.ProcessErrorStateInfo e;

    private static String a_4;
    private static boolean c;

    public static String a(Context context, int timeoutMillis) {
        if (r_2.a(256)) {
            c = false;
            return StringDecoder.decode("");
        }
        long nowTime = SystemClock.uptimeMillis();
        // Since b starts at -1, calls are also skipped during roughly the first 5 seconds of
        // uptime; with b at 9000, a call at 12000 gives 3000 and returns null, while one at 14001
        // proceeds.
        if (nowTime - b < 5000) {
            return null;
        }

        try {
            ActivityManager.ProcessErrorStateInfo errorState = com.ralnevan.insight.l.a.a(context, timeoutMillis);
            // An equal repeat returns null without consuming any parked text.
            if (null != errorState && android.os.Process.myPid() == errorState.pid) {
                if (e != null && a.a(e, errorState)) {
                    return null;
                }
                e = errorState;
                a_4 = null;
                b = SystemClock.uptimeMillis();
                c = false;
                return a.a(errorState);
            }
        } catch (Throwable ignored) {
        }

        // Reached when no state came back, it belonged to another process, or the fetch threw; the
        // parked text is returned once and restarts the throttle.
        if (a_4 != null) {
            c = true;
            String report = a_4;
            a_4 = null;
            b = SystemClock.uptimeMillis();
            return report;
        }
        return null;
    }

    public static String a(String report) {
        a_4 = report;
        return a_4;
    }

    public static JSONObject a(boolean logged) {
        try {
            StackTraceElement[] stackTraceElements = Looper.getMainLooper().getThread().getStackTrace();
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), 1);
            data.put(StringDecoder.decode(""), v_2.a(stackTraceElements));
            return data;
        } catch (Throwable error) {
            com.ralnevan.insight.c_2.a().a(StringDecoder.decode(""), error);
        }
        return null;
    }

    public static void a(String object, final com.ralnevan.insight.f_2 cb) {
        if (d_3 != null) {
            d_3.stopWatching();
        }
        // Each written or moved-in file is turned into report text by cb and parked through
        // a(String) for the next poll; the callback runs on the observer's own thread.
        d_3 = new FileObserver(object, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
            @Override
            public void onEvent(int event, @Nullable String path) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                try {
                    d.a(cb.a(object, path));
                } catch (Throwable error) {
                    com.ralnevan.insight.c_2.a().a(StringDecoder.decode(""), error);
                }
            }
        };
        d_3.startWatching();
    }

    public static boolean a() {
        return c;
    }

    public static void b() {
        e = null;
    }
}
