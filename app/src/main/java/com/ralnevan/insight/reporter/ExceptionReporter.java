/*
 * Builds ENSURE-type CrashInfo reports from a throwable or from a raw stack-trace array, and hands
 * each one to ReporterManager and then UploadManager. The public entry points funnel into two
 * private paths: reportThrowable for throwables, and reportStackInternal for arrays read from an
 * offset. The Async variants schedule the same work on TaskExecutor and drop any scheduling error.
 * A customData map is copied into a JSON object attached to the report.
 */
package com.ralnevan.insight.reporter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashInfo;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.assembly.ReporterManager;
import com.ralnevan.insight.upload.UploadManager;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.util.StackTraces;

import java.util.Map;

import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * 上报 ENSURE 类型的异常
 */
public final class ExceptionReporter {
    public static void report(final Object thread, final Throwable throwable,
                              final String customMessage, final boolean ensure,
                              final Map customData, final String type) {
        // reportWithDefaults puts a decoded constant in reportThrowable's type slot and this
        // method's type argument in the logcatFilter slot.
        reportWithDefaults(thread, throwable, customMessage, ensure, customData, type);
    }

    public static void reportAsync(final Object thread, final Throwable throwable,
                                   final String customMessage, final boolean ensure, final Map<String, String> customData, final String type, @NonNull final String logcat) {
        try {
            // Runs reportFull on the executor, so the caller's logcat value reaches
            // reportThrowable as logcatFilter unchanged.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    reportFull(thread, throwable, customMessage, ensure, customData, type, logcat);
                }
            });
        } catch (Throwable ignored) {
        }
    }

    public static void reportException(final Throwable throwable, final String type, final boolean isPrivate) {
        // Through the chain below, this ends in report with a null thread, type as customMessage,
        // isPrivate as ensure, and the tag as type.
        reportExceptionWithTag(throwable, type, isPrivate, StringDecoder.decode(""));
    }

    public static void reportExceptionWithTag(final Throwable throwable, final String type, final boolean isPrivate, @NonNull final String tag) {
        reportExceptionAsync(throwable, type, isPrivate, null, tag);
    }

    public static void reportExceptionAsync(final Throwable throwable, final String type, final boolean isPrivate, final Map<String, String> extraInfo, @NonNull final String tag) {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // A null thread means reportThrowable attaches no thread entity.
                    report(null, throwable, type, isPrivate, extraInfo, tag);
                }
            });
        } catch (Throwable ignored) {
        }
    }

    public static void reportStack(final StackTraceElement[] stackTrace, int offset, String message, final String type, String logcat, final Map extraInfo) {
        reportStackInternal(stackTrace, offset, message, type, logcat, extraInfo);
    }

    public static void reportStackAsync(final StackTraceElement[] stackTrace, int offset, @Nullable final String message, final String type, final Map<String, String> extraInfo) {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs the synchronous stack path on the executor with a decoded constant as
                    // logcat.
                    reportStack(stackTrace, offset, message, type, StringDecoder.decode(""), extraInfo);
                }
            });
        } catch (Throwable ignored) {
        }
    }

    @Nullable
    private static String buildStackTrace(StackTraceElement[] stackTrace, int offset) {
        // Null or empty arrays give null. Otherwise elements from offset to the end are appended,
        // e.g. offset 2 on 5 elements gives elements 2, 3 and 4.
        if (stackTrace != null && stackTrace.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = offset; i < stackTrace.length; i++) {
                StackTraces.appendStackElement(stackTrace[i], stringBuilder);
            }

            return stringBuilder.toString();
        }
        return null;
    }

    public static void reportFull(Object thread, Throwable throwable, String customMessage, boolean ensure,
                                  Map customData, String type, String logcatFilter) {
        reportThrowable(thread, throwable, customMessage, ensure, customData, type, logcatFilter);
    }

    private static void reportWithDefaults(Object thread, Throwable throwable, String customMessage, boolean ensure, Map<String, String> customData, final String type) {
        reportThrowable(thread, throwable, customMessage, ensure, customData, StringDecoder.decode(""), type);
    }

    private static void attachExtras(Map<String, String> customData, CrashInfo info) {
        try {
            JSONObject object = new JSONObject();
            // A null map attaches nothing. Because the object is attached only after the loop, a
            // JSON error on any key drops all the extras.
            if (customData != null) {
                for (String key : customData.keySet()) {
                    object.put(key, customData.get(key));
                }

                info.put(StringDecoder.decode(""), object);
            }
        } catch (Throwable ignored) {
        }
    }

    //报警捕获流程
    private static void reportThrowable(Object thread, Throwable throwable, String customMessage, boolean ensure, Map<String, String> customData, final String type, @NonNull String logcatFilter) {
        // A null throwable is ignored, and an empty stack-trace array throws at index 0, which is
        // caught and logged.
        if (throwable == null) {
            return;
        }
        try {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            StackTraceElement first = stackTrace[0];
            if (first != null) {
                String stackString = StackTraces.getStackTraceString(throwable);

                if (TextUtils.isEmpty(stackString)) {
                    return;
                }

                CrashInfo info = CrashInfo.create(first, stackString, customMessage, Thread.currentThread().getName(), ensure, type, logcatFilter);
                if (thread != null) {
                    // Thread details are attached only when a thread object was passed in.
                    info.put(StringDecoder.decode(""), (Object) EntityBuilder.build(thread, throwable, stackTrace));
                }
                attachExtras(customData, info);
                ReporterManager.getInstance().report(CrashType.ENSURE, info);

                // submitEvent receives the thread object, unlike reportStackInternal, which calls
                // addEvent without one.
                UploadManager.submitEvent(thread, info);

                DebugLog.logVerbose(StringDecoder.decode("") + customMessage);
            }
        } catch (Throwable t) {
            DebugLog.logWarningException(t);
        }

    }

    private static void reportStackInternal(final StackTraceElement[] stackTrace, int offset, @Nullable String message, final String stackTopHash, @NonNull String logcatFilter, final Map<String, String> customData) {
        try {
            // Requires at least two elements from offset onward. For example, length 5 accepts
            // offset 3, since 5 > 4, but rejects offset 4.
            if (stackTrace != null && stackTrace.length > offset + 1) {
                StackTraceElement first = stackTrace[offset];
                if (first == null) {
                    return;
                }
                String stackString = buildStackTrace(stackTrace, offset);
                if (TextUtils.isEmpty(stackString)) {
                    return;
                }
                // ensure is always true here, and stackTopHash is passed in CrashInfo's type
                // position.
                CrashInfo info = CrashInfo.create(first, stackString, message, Thread.currentThread().getName(), true, stackTopHash, logcatFilter);
                attachExtras(customData, info);
                ReporterManager.getInstance().report(CrashType.ENSURE, info);
                UploadManager.addEvent(info);

                DebugLog.logVerbose(StringDecoder.decode("") + message);
            }
        } catch (Throwable t) {
            DebugLog.logWarningException(t);
        }
    }

}
