/* Stand-in for the crash-report SDK's event builder (com.ralnevan.insight.entity.EntityBuilder): extra info of a crash, merged events and request bodies. */
package com.ralnevan.insight.entity;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.StackTraces;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class EntityBuilder {
    private static final List<String> REQUIRED = Arrays.asList("crash", "exception", "anr");

    public interface Callback {
        default void onParsed(JSONObject event) {
        }

        default void onBuilt(JSONObject event) {
            onParsed(event);
        }
    }

    /** Extra info of a Java crash (the crashing thread and exception), also saved in the crash folder. */
    public static JSONArray build(Throwable throwable, Thread thread, File dir) {
        JSONArray array = new JSONArray();
        try {
            JSONObject item = new JSONObject();
            item.put("thread", thread == null ? "" : thread.getName());
            item.put("exception", throwable == null ? "" : throwable.getClass().getName());
            item.put("time", System.currentTimeMillis());
            array.put(item);
            if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
                CrashFileUtils.writeJsonArray(getEntityFile(dir), array, false);
            }
        } catch (Throwable ignored) {
        }
        return array;
    }

    /** The stack of the thread the exception was reported for. */
    public static JSONObject build(Object thread, Throwable throwable, StackTraceElement[] stack) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("thread_name", thread instanceof Thread ? ((Thread) thread).getName() : String.valueOf(thread));
            obj.put("thread_stack", StackTraces.formatStackTrace(stack));
        } catch (Throwable ignored) {
        }
        return obj;
    }

    /** Body of the remote-config request. */
    public static JSONObject build() {
        JSONObject body = new JSONObject();
        try {
            body.put("aid", AppContext.getAppId());
            body.put("header", createDefaultHeader());
        } catch (Exception ignored) {
        }
        return body;
    }

    /** Merges the report with its events and hands the result on. */
    public static void build(JSONObject crash, JSONArray events, Callback callback) {
        dispatch(crash, events, callback);
    }

    public static void dispatch(JSONObject crash, JSONArray events, Callback callback) {
        try {
            if (events != null && events.length() > 0) {
                crash.put("events", events);
            }
        } catch (Exception ignored) {
        }
        if (callback != null) {
            callback.onBuilt(crash);
        }
    }

    public static JSONArray createInfo(CrashType type, JSONObject crash, JSONArray events) {
        JSONArray array = events == null ? new JSONArray() : events;
        try {
            JSONObject info = new JSONObject();
            info.put("crash_type", type == null ? "" : type.getName());
            info.put("crash_time", crash == null ? 0 : crash.optLong("crash_time"));
            array.put(info);
        } catch (Exception ignored) {
        }
        return array;
    }

    public static JSONArray createHeader(Object target) {
        JSONArray array = new JSONArray();
        array.put(String.valueOf(target));
        return array;
    }

    public static JSONObject createDefaultHeader() {
        return Header.create(AppContext.getContext());
    }

    public static File getEntityFile(File dir) {
        return new File(dir, "events.json");
    }

    public static int getRequiredCount() {
        return REQUIRED.size();
    }

    public static Iterable<String> getRequiredKeys() {
        return REQUIRED;
    }

    /** Splits an ANR reason text into one entry per line. */
    public static JSONArray parseThreads(String text) {
        JSONArray array = new JSONArray();
        if (text != null) {
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    array.put(line);
                }
            }
        }
        return array;
    }
}
