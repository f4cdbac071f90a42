/* Stand-in for the crash-report SDK's report header (com.ralnevan.insight.entity.Header): device, app and process fields as JSON. */
package com.ralnevan.insight.entity;

import android.content.Context;
import android.os.Build;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.util.ProcessInfoUtil;

import org.json.JSONObject;

import java.util.Iterator;

public class Header extends JSONObject {
    private static volatile boolean ready;
    private static volatile boolean filled;

    public static Header of(JSONObject source) {
        Header h = new Header();
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String key = it.next();
            h.set(key, source.opt(key));
        }
        return h;
    }

    public static Header create(Context context) {
        return create(context, System.currentTimeMillis());
    }

    public static Header create(Context context, long time) {
        Header h = new Header();
        h.set("aid", AppContext.getAppId());
        h.set("timestamp", time);
        if (context != null) {
            h.set("package", context.getPackageName());
        }
        ready = true;
        return h;
    }

    public static void addDeviceInfo(Header h) {
        if (h == null) {
            return;
        }
        h.set("os", "Android");
        h.set("os_api", Build.VERSION.SDK_INT);
        h.set("device_model", Build.MODEL);
        h.set("device_brand", Build.BRAND);
        filled = true;
    }

    public static void addExtraInfo(Header h) {
        if (h != null) {
            h.set("session_id", AppContext.getHeaderInfo().getSessionId());
        }
    }

    public static boolean hasHeader(JSONObject json) {
        return json != null && json.length() > 0;
    }

    public static boolean isDebug() {
        return AppContext.isDebugMode();
    }

    public static boolean isFilled() {
        return filled;
    }

    public static boolean isFirstLaunch() {
        return false;
    }

    public static boolean isReady() {
        return ready;
    }

    public void addCommonInfo() {
        set("sdk_version", "1");
    }

    public void addRuntimeInfo() {
        set("uptime", android.os.SystemClock.uptimeMillis());
    }

    public void addProcessInfo() {
        set("process_name", AppContext.getProcessName());
        set("pid", android.os.Process.myPid());
    }

    public JSONObject getCustomData() {
        JSONObject custom = optJSONObject("custom");
        if (custom == null) {
            custom = new JSONObject();
            set("custom", custom);
        }
        return custom;
    }

    public JSONObject getJson() {
        return this;
    }

    public JSONObject toJson() {
        return this;
    }

    public JSONObject toJsonObject() {
        return this;
    }

    private void set(String key, Object value) {
        try {
            put(key, value);
        } catch (Exception ignored) {
        }
    }
}
