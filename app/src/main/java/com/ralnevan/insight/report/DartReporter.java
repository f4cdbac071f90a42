/*
 * Accepts a Dart error stack, with optional stack, custom and extra maps, and builds and saves a
 * crash report on a background task. The report is created from the stack and the crash time and
 * passed through ReporterManager as the DART type. The maps are then merged into named JSON
 * objects in it before ReportManager saves it, and the callback learns whether saving succeeded.
 */
package com.ralnevan.insight.report;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ReportCallback;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.assembly.ReporterManager;
import com.ralnevan.insight.upload.ReportManager;

import java.util.Map;

import org.json.JSONObject;

import overlay.Lookup;

/**
 * dart 异常上报入口
 */
public class DartReporter {

    /**
     * Same as reportWithData with no maps and no callback.
     */
    public static void report(String stack) {
        reportWithData(stack,null,null,null);
    }

    public static void reportWithData(String message,@Nullable Map<? extends String,? extends String> stackMap,@Nullable Map<String,String> customParams,@Nullable ReportCallback reportCallback) {
        reportWithExtras(message,stackMap,customParams,null,reportCallback);
    }

    /**
     * 在后台线程组装 dart crash 并保存，结果通过 callback 返回
     */
    public static void reportWithExtras(final String stack, @Nullable final Map<? extends String,? extends String> stackMap, @Nullable final Map<String,String> customParams, @Nullable Map<String,String> extras, @Nullable final ReportCallback callback) {
        // The time is taken on the caller's thread before posting, so it marks the report call and
        // not the moment the task runs.
        final long crashTime = System.currentTimeMillis();
        try {
            // If posting throws, the error is swallowed and the callback is never called.
            TaskExecutor.getDefault().post(new Runnable() {
                @Override
                public void run() {
                    // Stays false if any step throws, so the callback is told of a failure instead
                    // of getting the error.
                    boolean success = false;
                    try {
                        Context context = AppContext.getContext();
                        CrashEntity crashEntity = CrashEntity.create(crashTime,context,stack);
                        // The entity that ReporterManager returns replaces the one created here,
                        // and all later merges go into it.
                        crashEntity = ReporterManager.getInstance().report(CrashType.DART, crashEntity);
                        if (stackMap != null) {
                            // Merges into the existing object when there is one, otherwise into a
                            // new one, which is then put back under the same key.
                            JSONObject javaStack = crashEntity.getJson().optJSONObject(Lookup.decode(""));
                            if (javaStack == null) {
                                javaStack = new JSONObject();
                            }
                            CrashEntity.putAll(javaStack,stackMap);
                            crashEntity.put(Lookup.decode(""),javaStack);
                        }
                        if (customParams != null) {
                            JSONObject custom = crashEntity.getJson().optJSONObject(Lookup.decode(""));
                            if (custom == null) {
                                custom = new JSONObject();
                            }
                            CrashEntity.putAll(custom, customParams);
                            crashEntity.put(Lookup.decode(""), custom);
                        }
                        if (extras != null) {
                            // Unlike the two blocks above, a new extras object is attached before
                            // it is filled, and an existing one is filled in place.
                            JSONObject extra = crashEntity.getJson().optJSONObject(Lookup.decode(""));
                            if (extra == null) {
                                extra = new JSONObject();
                                crashEntity.put(Lookup.decode(""), extra);
                            }
                            CrashEntity.putAll(extra,extras);
                        }
                        success = ReportManager.getInstance().saveNativeReport(crashTime,crashEntity.getJson());
                    } catch (Throwable t) { }
                    // The callback runs on the background task's thread, and any exception it
                    // throws is swallowed.
                    if (callback != null) {
                        try {
                            callback.onResult(success);
                        } catch (Throwable t) {

                        }
                    }
                }
            });
        } catch (Throwable t) {
        }
    }

}
