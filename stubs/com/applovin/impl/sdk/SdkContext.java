// Stand-in for the ad SDK's core (both of its names: SdkContext and o_2): application context, settings, preferences, logger, task manager, services.
package com.applovin.impl.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.c.d;
import com.applovin.impl.sdk.c.e;
import com.applovin.impl.consent2.ConsentFlowConfig;
import com.applovin.impl.sdk.cache.SettingsManager;
import android.app.Activity;
import com.applovin.impl.sdk.network.PostbackService;
import com.applovin.impl.sdk.omid.OmidManager;
import com.applovin.impl.sdk.task.r_2;
import com.applovin.impl.sdk.task.TaskManager;
import com.applovin.impl.sdk.tracking.StatsManager;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkContext {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private final String sdkKey;
    private final y_2 logger = new y_2();
    private final ErrorReporter errorReporter = new ErrorReporter();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private SettingsManager settings;
    private e preferences;
    private StatsManager stats;
    private volatile boolean initialized;

    protected SdkContext(String sdkKey, Context context) {
        this.sdkKey = sdkKey;
        if (context != null) appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The application context (static, as the SDK keeps it). */
    public static Context au() { return appContext; }
    public static Context getApplicationContext() { return appContext; }
    public static Context getAppContext() { return appContext; }

    /** The SDK key. */
    public String ax() { return sdkKey; }
    public String getSdkKey() { return sdkKey; }

    /** Whether this is a secondary (non-default) instance. */
    public boolean e() { return false; }

    public boolean isInitialized() { return initialized; }
    public void setInitialized(boolean on) { initialized = on; }

    // ---- logging and errors
    public y_2 F() { return logger; }
    public Logger getLogger() { return logger; }
    public ErrorReporter ag() { return errorReporter; }
    public ErrorReporter getErrorReporter() { return errorReporter; }

    // ---- settings (server-side keys)
    public synchronized SettingsManager getSettingsManager() {
        if (settings == null) settings = new SettingsManager((o_2) this);
        return settings;
    }
    public <T> T a(b_2<T> key) { return getSettingsManager().get(key); }
    public <T> T getSetting(b_2<T> key) { return a(key); }

    // ---- preferences (local keys)
    public synchronized e N() {
        if (preferences == null) preferences = new e((o_2) this);
        return preferences;
    }
    public e getPreferencesManager() { return N(); }
    public <T> T a(String key, T defaultValue, Class clazz, SharedPreferences prefs) { return e.a(key, defaultValue, clazz, prefs); }
    public <T> void a(String key, T value, SharedPreferences.Editor editor) { N().a(key, value, editor); }
    public <T> T b(d<T> key, T defaultValue, SharedPreferences prefs) { return N().b(key, defaultValue, prefs); }
    public void a(SharedPreferences prefs) { N().a(prefs); }
    public <T> T get(d<T> key, T defaultValue) { return e.b(key, defaultValue, appContext); }
    public <T> void put(d<T> key, T value) { e.a(key, value, appContext); }
    public <T> void remove(d<T> key) { N().a(key); }
    public <T> void a(d<T> key, T value) { put(key, value); }
    public <T> void b(d<T> key) { remove(key); }

    // ---- tasks
    private final r_2 taskManager = new r_2();
    public r_2 G() { return taskManager; }
    public TaskManager getTaskManager() { return taskManager; }

    // ---- app-side settings
    private final AppLovinSdkSettings sdkSettings = new AppLovinSdkSettings();
    public AppLovinSdkSettings ay() { return sdkSettings; }
    public AppLovinSdkSettings getSettings() { return sdkSettings; }

    /** Privacy/targeting preferences changed: drop the cached server settings so they are read again. */
    public synchronized void k() { settings = null; }

    public ExecutorService getExecutor() { return executor; }

    // ---- network, OM
    private PostbackService postbacks;
    private OmidManager omid;
    public synchronized PostbackService getPostbackService() {
        if (postbacks == null) postbacks = new PostbackService(this);
        return postbacks;
    }
    public synchronized OmidManager getOmidManager() {
        if (omid == null) omid = new OmidManager(this);
        return omid;
    }

    // ---- consent, events, activity lifecycle
    private static ActivityLifecycleManager lifecycle;
    private final ConsentFlowConfig consentFlowConfig = new ConsentFlowConfig();
    private final EventService events = new EventService();
    public ConsentFlowConfig getConsentFlowConfig() { return consentFlowConfig; }
    public EventService getEventService() { return events; }
    public static synchronized ActivityLifecycleManager lifecycleManagerOf(Activity activity) {
        if (lifecycle == null) lifecycle = new a_2(activity != null ? activity : appContext);
        return lifecycle;
    }
    public ActivityLifecycleManager getLifecycleManager() { return lifecycleManagerOf(null); }
    public ActivityLifecycleManager getLifecycleCallbacks() { return lifecycleManagerOf(null); }
    private final ActionHandler actionHandler = new ActionHandler();
    public ActionHandler getActionHandler() { return actionHandler; }
    public static String getString(int resId) { return appContext.getString(resId); }
    public <T> void putSetting(d<T> key, T value) { put(key, value); }

    // ---- public SDK object
    private final com.applovin.sdk.AppLovinSdk publicSdk = new com.applovin.sdk.AppLovinSdk(this);
    public com.applovin.sdk.AppLovinSdk aA() { return publicSdk; }

    // ---- data and consent
    private final DataCollector dataCollector = new DataCollector();
    private final ConsentManager consentManager = new ConsentManager();
    public DataCollector getDataCollector() { return dataCollector; }
    public DataCollector getDataProvider() { return dataCollector; }
    public ConsentManager getConsentManager() { return consentManager; }

    // ---- creative debugger, data (O names)
    private final CreativeInfoStore creativeInfo = new CreativeInfoStore();
    private AdDebugInfo adDebugInfo;
    private final String installId = java.util.UUID.randomUUID().toString();
    private String userId;
    public a_2 E() { return (a_2) getLifecycleManager(); }
    public Activity at() { return getLifecycleManager().a(); }
    public CreativeInfoStore aj() { return creativeInfo; }
    public synchronized AdDebugInfo ac() {
        if (adDebugInfo == null) adDebugInfo = new AdDebugInfo((o_2) this);
        return adDebugInfo;
    }
    public DataCollector M() { return dataCollector; }
    public DataCollector L() { return dataCollector; }
    public DataCollector K() { return dataCollector; }
    /** Installation id of this core. */
    public String s() { return installId; }
    /** User id set by the app, or null. */
    public String q() { return userId; }
    public void setUserIdentifier(String id) { userId = id; }

    // ---- debugger screens (O names)
    private final TestModeManager testMode = new TestModeManager();
    public ConsentFlowConfig aa() { return consentFlowConfig; }
    public TcfInfo ab() { return new TcfInfo(appContext); }
    public TestModeManager as() { return testMode; }

    // ---- stats
    public synchronized StatsManager getStatsManager() {
        if (stats == null) stats = new StatsManager(this);
        return stats;
    }
}
