/* Stand-in for the crash-report SDK's environment (com.ralnevan.insight.InsightEnv): the app's context, common params and registered callbacks. */
package com.ralnevan.insight;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InsightEnv {
    private static final CallbackCenter CALLBACKS = new CallbackCenter();
    private static final ConfigManager CONFIG_MANAGER = new ConfigManager();
    private static final Map<String, Object> RUNTIME_PARAMS = new ConcurrentHashMap<>();

    public static Context getApplicationContext() {
        return AppContext.getContext();
    }

    public static ConfigManager getConfigManager() {
        return CONFIG_MANAGER;
    }

    public static CallbackCenter getCallbackCenter() {
        return CALLBACKS;
    }

    public static JSONObject getCommonInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("aid", AppContext.getAppId());
            info.put("session_id", AppContext.getHeaderInfo().getSessionId());
        } catch (Exception ignored) {
        }
        return info;
    }

    public static Map<String, Object> getRuntimeParams() {
        return RUNTIME_PARAMS;
    }

    public static String getExtraKey() {
        return "sdk_version";
    }

    public static String getExtraValue() {
        return "1";
    }

    public static String getCustomValue() {
        return null;
    }

    public static boolean isFlagSet() {
        return AppContext.isDebugMode();
    }

    public static final class ConfigManager {
        private final ICommonParams commonParams = new ICommonParams() {
            @Override
            public Map<String, Object> getPluginInfo() {
                return new HashMap<>();
            }

            @Override
            public List<String> getPatchInfo() {
                return Collections.emptyList();
            }
        };

        public ICommonParams getCommonParams() {
            return commonParams;
        }
    }

    /** User-data hooks run at the start and the end of a report, per crash kind (none), and custom data added to each report. */
    public static final class CallbackCenter {
        private final JSONObject customData = new JSONObject();

        /** No hooks: nothing registers any (callers check for null). */
        public List<AttachUserData> getAttachUserDataStart(CrashType type) {
            return null;
        }

        public List<AttachUserData> getAttachUserDataEnd(CrashType type) {
            return null;
        }

        public JSONObject getCustomData() {
            return customData;
        }
    }
}
