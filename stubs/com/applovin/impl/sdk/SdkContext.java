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
    public ActivityLifecycleManager U() { return getLifecycleManager(); }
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
    private final q_2 dataCollector = new q_2();
    private final ConsentManager consentManager = new ConsentManager();
    public DataCollector getDataCollector() { return dataCollector; }
    public DataCollector getDataProvider() { return dataCollector; }
    public ConsentManager getConsentManager() { return consentManager; }

    // ---- creative debugger, data (O names)
    private final CreativeInfoStore creativeInfo = new CreativeInfoStore();
    private AdDebugInfo adDebugInfo;
    private final String installId = java.util.UUID.randomUUID().toString();
    public a_2 E() { return (a_2) getLifecycleManager(); }
    public Activity at() { return getLifecycleManager().a(); }
    public CreativeInfoStore aj() { return creativeInfo; }
    public synchronized AdDebugInfo ac() {
        if (adDebugInfo == null) adDebugInfo = new AdDebugInfo((o_2) this);
        return adDebugInfo;
    }
    public q_2 M() { return dataCollector; }
    public DataCollector L() { return dataCollector; }
    public p_2 K() { return dataCollector; }
    /** Installation id of this core. */
    public String s() { return installId; }
    /** User id set by the app: none is set. */
    public String q() { return null; }

    // ---- debugger screens (O names)
    private final TestModeManager testMode = new TestModeManager();
    public ConsentFlowConfig aa() { return consentFlowConfig; }
    public TcfInfo ab() { return new TcfInfo(appContext); }
    public TestModeManager as() { return testMode; }

    // ---- stats
    public synchronized StatsManager getStatsManager() {
        if (stats == null) stats = new com.applovin.impl.sdk.tracking.StatsTracker(this);
        return stats;
    }

    // ---- services read by the startup, info and settings requests
    private final SdkService contextInitializer = new SdkService(), analytics = new SdkService(), background = new SdkService(), session = new SdkService(), settingsCache = new SdkService();
    private final AdInfoStore adInfoSource = new AdInfoStore();
    private final AdInfoCache mediationState = new AdInfoCache();
    private final com.applovin.impl.sdk.array.ArrayService arrayService = new com.applovin.impl.sdk.array.ArrayService();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final MemoryManager memoryManager = new MemoryManager();
    private final AppInfo appInfo = new AppInfo();
    private final com.applovin.impl.consent.info.ConsentInfo consentInfo = new com.applovin.impl.consent.info.ConsentInfo();
    private final com.applovin.impl.sdk.network.b_2 network = new com.applovin.impl.sdk.network.b_2();
    private final u_2 fileManager = new u_2();
    private final String sessionId = java.util.UUID.randomUUID().toString();

    public <T> T get(b_2<T> key) { return a(key); }
    public java.util.List<String> getListSetting(b_2<String> key) { return com.applovin.impl.sdk.utils.CollectionUtils.explode(a(key)); }
    public java.util.List<String> b(b_2<String> key) { return getListSetting(key); }
    public boolean isEnabled() { return initialized; }
    public boolean isSandboxMode() { return false; }
    public String getUserIdentifier() { return null; }
    public String getUserId() { return null; }
    public String getCountryCode() { return java.util.Locale.getDefault().getCountry(); }
    public String getInstallId() { return installId; }
    public String getInstallationId() { return installId; }
    public String getAppTrackingId() { return installId; }
    public String getSessionId() { return sessionId; }
    public String getAdvertisingId() { return adInfoSource.getInfo().primary; }
    public ConsentManager getConsentState() { return consentManager; }
    public ConsentManager getPrivacy() { return consentManager; }
    public ConsentManager getPrivacySettings() { return consentManager; }
    public ConsentManager getTermsFlowManager() { return consentManager; }
    public com.applovin.impl.consent.info.ConsentInfo getConsentInfo() { return consentInfo; }
    public q_2 getMediationService() { return dataCollector; }
    public p_2 getCoreService() { return dataCollector; }
    public p_2 getStatsSource() { return dataCollector; }
    public AdInfoStore getAdInfoSource() { return adInfoSource; }
    public AdInfoCache getMediationState() { return mediationState; }
    public AppInfo getAppInfo() { return appInfo; }
    public AppLovinSdkSettings getInitializationConfig() { return sdkSettings; }
    public DeviceInfo getDeviceInfoService() { return deviceInfo; }
    public MemoryManager getMemoryManager() { return memoryManager; }
    public com.applovin.impl.sdk.array.ArrayService getArrayService() { return arrayService; }
    public com.applovin.impl.sdk.array.ArrayService getAppHubService() { return arrayService; }
    public SdkService getSettingsCache() { return settingsCache; }
    public SdkService getContextInitializer() { return contextInitializer; }
    public SdkService getAnalyticsService() { return analytics; }
    public SdkService getBackgroundService() { return background; }
    public SdkService getSessionManager() { return session; }
    public EventService getEventTracker() { return events; }
    public com.applovin.impl.sdk.tracking.StatsTracker getStatsTracker() { return (com.applovin.impl.sdk.tracking.StatsTracker) getStatsManager(); }
    public ActivityLifecycleManager getActivityTracker() { return getLifecycleManager(); }
    public ActivityLifecycleManager getActivityLifecycle() { return getLifecycleManager(); }
    public Activity getCurrentActivity() { return getLifecycleManager().a(); }
    public void initPrimaryProcess() { }
    public boolean isTermsFlowPending() { return false; }
    public void handleInitFailure() { }
    /** The follow-up step after startup (nothing is scheduled). */
    public void scheduleFollowUp(long delayMillis) { }
    public com.applovin.impl.sdk.network.b_2 getNetworkManager() { return network; }
    public com.applovin.impl.sdk.network.b_2 I() { return network; }
    public boolean isNetworkAvailable() {
        android.net.ConnectivityManager cm = appContext == null ? null : (android.net.ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
    public boolean isWifiConnected() { return isNetworkAvailable(); }
    public u_2 getFileManager() { return fileManager; }
    public u_2 S() { return fileManager; }

    // ---- short names of the services above and the mediation ad tracker
    private final com.applovin.impl.sdk.d.g requestStats = new com.applovin.impl.sdk.d.g();
    private final com.applovin.impl.mediation.h_2 mediationAdTracker = new com.applovin.impl.mediation.h_2();
    public com.applovin.impl.sdk.d.g J() { return requestStats; }
    public PostbackService W() { return getPostbackService(); }
    public EventService X() { return events; }
    public OmidManager ad() { return getOmidManager(); }
    public com.applovin.impl.mediation.h_2 ao() { return mediationAdTracker; }
    public com.applovin.impl.mediation.h_2 getMediationAdTracker() { return mediationAdTracker; }
    public q_2 v() { return dataCollector; }

    // ---- debugger request data
    public q_2 getInfoCollector() { return dataCollector; }
    public q_2 getInfoManager() { return dataCollector; }
    public String getIdentifier() { return installId; }

    // ---- mediation (short names)
    private com.applovin.impl.mediation.MediationService mediationService;
    private final z_2 adUnitRecords = new z_2();
    public synchronized com.applovin.impl.mediation.MediationService am() {
        if (mediationService == null) mediationService = new com.applovin.impl.mediation.MediationService((o_2) this);
        return mediationService;
    }
    public z_2 aq() { return adUnitRecords; }

    // ---- mediation: provider, test mode, loader, adapter lists, setting lists
    private volatile String providerName;
    private final com.applovin.impl.mediation.AdLoader adLoader = new com.applovin.impl.mediation.AdLoader();
    private final com.applovin.impl.mediation.AdapterInitializations adapterInits = new com.applovin.impl.mediation.AdapterInitializations();
    private final com.applovin.impl.mediation.AdapterStatuses adapterStatuses = new com.applovin.impl.mediation.AdapterStatuses();
    public TestModeManager getTestMode() { return testMode; }
    public String getProviderName() { return providerName; }
    public void setProviderName(String name) { providerName = name; }
    public boolean isSupportedProvider() { return "max".equalsIgnoreCase(providerName); }
    public com.applovin.impl.mediation.AdLoader getAdLoader() { return adLoader; }
    public PostbackService ai() { return getPostbackService(); }
    public com.applovin.impl.mediation.AdapterInitializations ak() { return adapterInits; }
    public com.applovin.impl.mediation.AdapterStatuses al() { return adapterStatuses; }
    /** Whether the format is in the list the setting holds. */
    public boolean a(b_2<String> key, com.applovin.mediation.MaxAdFormat format) { return getSettingsManager().getAdFormats(key).contains(format); }
    public <T> T b(d<T> key, T defaultValue) { return get(key, defaultValue); }
    public <T> void a(d<T> key, T value, SharedPreferences prefs) { N().a(key, value, prefs); }
}
