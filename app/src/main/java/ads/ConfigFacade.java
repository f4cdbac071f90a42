/*
 * Static front door to the SettingsManager singleton, which every method fetches afresh from the
 * application context before reading one flag or JSON value. Many methods are plain aliases that
 * return another method's result, so two names can share one setting. The only state is
 * sessionKey: initSession stores it and getConfigValue builds its lookup key from it, so
 * initSession must run first.
 */
package ads;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.SettingsManager;
import app.text.AppInitializer;
import strings.StringDecoder;

public class ConfigFacade {
    /**
     * Shared across all callers and overwritten by each initSession call; while it is still null,
     * string concatenation puts the text null into the lookup key.
     */
    public static String sessionKey;
    /**
     * Stores the key before reading, which is what makes the lookup that follows use it.
     */
    public static String initSession(String key){
        sessionKey = key;
        return getConfigValue(key);
    }

    // Uses the stored session key, not the argument
    public static String getConfigValue(String key) {
        // The instance is looked up on every call rather than kept in a field.
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.getString(StringDecoder.decode("") + ConfigFacade.sessionKey + StringDecoder.decode("") + StringDecoder.decode(""));
    }

    public static JSONObject getSettingsObject(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.getJsonObject(StringDecoder.decode(""));
    }

    public static JSONArray getSettingsList(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.getSettingsArray(StringDecoder.decode(""));
    }

    public static JSONArray getPolicies(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.getPolicies();
    }

    /**
     * Same object as getSettingsObject returns; no separate lookup.
     */
    public static JSONObject getSettings(){
        return getSettingsObject();
    }

    /**
     * Alias: returns whatever isTrackingAllowed reports.
     */
    public static boolean isTrackingEnabled(){return isTrackingAllowed();}

    public static boolean isTrackingAllowed(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.isTrackingAllowed();
    }

    public static boolean isSdkReady(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.isSdkReady();
    }

    /**
     * Returns the value of isSdkReady; no separate consent check is made here.
     */
    public static boolean isConsentRequired(){return isSdkReady(); }

    /**
     * Returns the value of isPremium, so both names change together.
     */
    public static boolean isSilenced(){return isPremium();}
    public static boolean isPremium(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.isPremium();
    }

    public static boolean isAdsEnabled(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.isAdsEnabled();
    }
    /**
     * Alias of isAdsEnabled.
     */
    public static boolean isAdsActive(){return isAdsEnabled();}

    public static boolean isAutoPlay(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.isAutoPlay();
    }

    public static boolean isCacheEnabled(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.isCacheEnabled();
    }

    /**
     * Alias of isDebugMode.
     */
    public static boolean isDebugActive(){ return isDebugMode(); }

    public static boolean isDebugMode(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.isDebugMode();
    }

    public static boolean isRetryEnabled(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.isRetryEnabled();
    }

    /**
     * Returns the same array that getLogEntries reads.
     */
    public static JSONArray getPluginList(){return getLogEntries();}
    public static JSONArray getLogEntries(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.getLogEntries();
    }
    public static JSONArray getHistoryList(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.getHistoryList();
    }
    /**
     * Returns the array from getAlertList; getAlerts is different and calls a separate
     * SettingsManager method.
     */
    public static JSONArray getNotices(){return getAlertList();}
    public static JSONArray getAlertList(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.getAlertList();
    }
    /**
     * Returns the array from getPolicies, not a separate token list.
     */
    public static JSONArray getTokens(){return getPolicies();}
    public static JSONArray getAlerts(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.getAlerts();
    }
    /**
     * Returns the array from getHistoryList; getHistory instead reads through getListArray.
     */
    public static JSONArray getEvents(){return  getHistoryList();}
    public static JSONArray getRules(){
      var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.getRules();
    }
    public static JSONArray getPermissions(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.getPermissions();
    }
    public static JSONArray getLabels(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.getListArray(StringDecoder.decode(""));
    }
    /**
     * Returns the same array as getSettingsList.
     */
    public static JSONArray getBlockList(){
        return getSettingsList();
    }
    public static JSONArray getHistory(){
        var sm = SettingsManager.getInstance(AppInitializer.getApplication());
        return sm.getListArray(StringDecoder.decode(""));
    }
}
