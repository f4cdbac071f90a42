/* Stand-in for the crash-report SDK's crash record (com.ralnevan.insight.entity.CrashEntity): a JSON object with its fields, header and helpers. */
package com.ralnevan.insight.entity;

import android.content.Context;

import com.ralnevan.insight.runtime.assembly.CrashConfig;
import com.ralnevan.insight.util.StackTraces;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CrashEntity {
    public static final String HEADER = "header";
    public static final String FILTERS = "filters";
    public static final String CUSTOM = "custom";
    public static final String DEVICE = "device_info";
    public static final String EXTRA = "extra";

    protected final JSONObject json;

    public CrashEntity() {
        this(new JSONObject());
    }

    public CrashEntity(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public static CrashEntity create(long time, Context context, String stack) {
        CrashEntity entity = new CrashEntity();
        entity.put("crash_time", time);
        entity.put("data", stack);
        return entity;
    }

    public static CrashEntity create(long time, Context context, String stack, Throwable throwable) {
        CrashEntity entity = create(time, context, stack != null ? stack : StackTraces.getStackTraceString(throwable));
        if (throwable != null) {
            entity.put("exception", throwable.getClass().getName());
        }
        return entity;
    }

    public CrashEntity put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
        return this;
    }

    public CrashEntity putString(String key, String value) {
        return put(key, value);
    }

    public void putAll(Map<String, ?> map) {
        putAll(json, map);
    }

    public void merge(JSONObject other) {
        mergeJson(other);
    }

    public void mergeJson(JSONObject other) {
        if (other == null) {
            return;
        }
        for (Iterator<String> it = other.keys(); it.hasNext(); ) {
            String key = it.next();
            put(key, other.opt(key));
        }
    }

    public void mergeItems(JSONObject other) {
        mergeJson(other);
    }

    public void record(String key, String value) {
        putField(json, FILTERS, key, value);
    }

    public void putPatchInfo(List<String> patches) {
        JSONArray array = new JSONArray();
        if (patches != null) {
            for (String p : patches) {
                array.put(p);
            }
        }
        put("patch_info", array);
    }

    public void setConfig(CrashConfig config) {
        if (config != null) {
            put("config", config.toJson());
        }
    }

    public void setHeader(JSONObject header) {
        if (header != null && !(header instanceof Header)) {
            header = Header.of(header);
        }
        put(HEADER, header);
    }

    public Header getHeader() {
        Object h = json.opt(HEADER);
        if (!(h instanceof Header)) {
            h = h instanceof JSONObject ? Header.of((JSONObject) h) : new Header();
            put(HEADER, h);
        }
        return (Header) h;
    }

    public void setDeviceInfo(JSONObject info) {
        put(DEVICE, info);
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject toJson() {
        return json;
    }

    public boolean isComplete() {
        return json.has(HEADER) && json.length() > 1;
    }

    public boolean hasFilters() {
        return json.optJSONObject(FILTERS) != null;
    }

    public boolean hasDeviceInfo() {
        return json.optJSONObject(DEVICE) != null;
    }

    public boolean hasExtraInfo() {
        return json.optJSONObject(EXTRA) != null;
    }

    public boolean hasCustomData() {
        return json.optJSONObject(CUSTOM) != null;
    }

    public static void putAll(JSONObject target, Map<? extends String, ?> map) {
        if (target == null || map == null) {
            return;
        }
        for (Map.Entry<? extends String, ?> e : map.entrySet()) {
            try {
                target.put(e.getKey(), e.getValue());
            } catch (Exception ignored) {
            }
        }
    }

    public static void putValue(JSONObject target, Map<? extends String, ?> map) {
        putAll(target, map);
    }

    public static void putError(JSONObject target, Throwable t) {
        try {
            target.put("error", StackTraces.getStackTraceString(t));
        } catch (Exception ignored) {
        }
    }

    /** Puts key=value into the object held under group, making it when absent. */
    public static void putField(JSONObject target, String group, String key, String value) {
        try {
            JSONObject sub = target.optJSONObject(group);
            if (sub == null) {
                sub = new JSONObject();
                target.put(group, sub);
            }
            sub.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public static void putString(JSONObject target, String group, String key, String value) {
        putField(target, group, key, value);
    }

    public static void addField(JSONObject target, String group, String key, String value) {
        putField(target, group, key, value);
    }

    public static void addField(JSONObject target, JSONObject fields) {
        if (fields == null) {
            return;
        }
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String key = it.next();
            putField(target, CUSTOM, key, String.valueOf(fields.opt(key)));
        }
    }

    public static boolean isJavaCrash(String name) {
        return name != null && name.contains("_java_");
    }

    public static boolean isLaunchCrash(String name) {
        return name != null && name.contains("_launch_");
    }

    public static boolean isNativeCrash(String name) {
        return name != null && name.contains("_native_");
    }

    public static boolean isAnrCrash(String name) {
        return name != null && name.contains("_anr_");
    }
}
