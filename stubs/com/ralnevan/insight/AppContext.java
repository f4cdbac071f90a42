/* Stand-in for the crash-report SDK's global state (com.ralnevan.insight.AppContext): the app's context, start time, names and settings. */
package com.ralnevan.insight;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevan.insight.util.ProcessInfoUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AppContext {
    private static volatile Context context;
    private static volatile long startTime = System.currentTimeMillis();
    private static final Config CONFIG = new Config();
    private static final CrashSettings CRASH_SETTINGS = new CrashSettings();
    private static final Session SESSION = new Session();
    private static final AppContext INSTANCE = new AppContext();

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        startTime = System.currentTimeMillis();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public boolean isApmExists() {
        return false;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static long getLaunchTime() {
        return startTime;
    }

    /** Crash folder name: start time, kind, process tag, oom flag, time, and a mark when the crash was filtered out. */
    public static String buildCrashName(long ts, CrashType type, boolean oom, boolean filtered) {
        return ts + "_" + type.getName() + "_" + getProcessTag() + "_" + (oom ? "oom" : "normal") + "_" + ts
                + (filtered ? "_ignore" : "") + "_G";
    }

    public static String buildCrashFileName(long ts, CrashType type, boolean oom, boolean filtered) {
        return buildCrashName(ts, type, oom, filtered);
    }

    public static String buildFileName(long ts, CrashType type, boolean oom, boolean filtered) {
        return buildCrashName(ts, type, oom, filtered);
    }

    public static String getProcessName() {
        return context == null ? "" : ProcessInfoUtil.getProcessName(context);
    }

    public static String getProcessTag() {
        return getProcessName().replace(':', '-').replace('_', '-');
    }

    public static String getProcessFlag() {
        return getProcessTag();
    }

    public static String getLogName() {
        return getProcessTag();
    }

    public static String getEventName() {
        return System.currentTimeMillis() + "_" + getProcessTag();
    }

    public static String getAppId() {
        return context == null ? "" : context.getPackageName();
    }

    public static Map<Thread, StackTraceElement[]> getRunningThreads() {
        return Thread.getAllStackTraces();
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static Config getConfigManager() {
        return CONFIG;
    }

    public static CrashSettings getCrashSettings() {
        return CRASH_SETTINGS;
    }

    public static Session getHeaderInfo() {
        return SESSION;
    }

    public static Session getParams() {
        return SESSION;
    }

    public static Session getCommonParams() {
        return SESSION;
    }

    public static Settings getSettings() {
        return new Settings();
    }

    public static Settings getStore() {
        return new Settings();
    }

    public static boolean isDebugMode() {
        return CONFIG.debugMode;
    }

    public static boolean isLooperMonitorEnabled() {
        return true;
    }

    public static boolean isNativeEnabled() {
        return false;
    }

    /** The SDK's settings: the addresses reports and the remote config go to, and the logcat and ignore rules. */
    public static final class Config {
        public volatile String configUrl;
        public volatile String uploadUrl;
        public volatile int logcatDumpCount = 100;
        public volatile int logcatLevel = 1;
        public volatile boolean debugMode;
        public final java.util.Set<String> ignoredStacks = new java.util.concurrent.CopyOnWriteArraySet<>();

        public String getConfigUrl() {
            return configUrl;
        }

        public int getLogcatDumpCount() {
            return logcatDumpCount;
        }

        public int getLogcatLevel() {
            return logcatLevel;
        }

        public boolean isCrashIgnored(String digest) {
            return digest != null && ignoredStacks.contains(digest);
        }

        public boolean isDebugMode() {
            return debugMode;
        }

        public Config getEncryptImpl() {
            return this;
        }

        public byte[] encrypt(byte[] data) {
            return data;
        }
    }

    public static final class CrashSettings {
        private volatile ICrashFilter filter;

        public ICrashFilter getFilter() {
            return filter;
        }

        public void setFilter(ICrashFilter filter) {
            this.filter = filter;
        }
    }

    public static final class Session {
        private final String sessionId = UUID.randomUUID().toString();
        private final Map<String, Object> params = new HashMap<>();

        public String getSessionId() {
            return sessionId;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }

    /** Stored SDK config text, kept in the app's shared preferences. */
    public static final class Settings {
        private SharedPreferences prefs() {
            return context.getSharedPreferences("insight_settings", Context.MODE_PRIVATE);
        }

        public boolean isInitialized() {
            return prefs().contains("config");
        }

        public void save(String value) {
            prefs().edit().putString("config", value).apply();
        }

        public String load() {
            return prefs().getString("config", null);
        }
    }
}
