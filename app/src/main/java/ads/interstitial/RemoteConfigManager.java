/*
 * Holds one JSON configuration per subclass in memory and keeps a copy in SharedPreferences.
 * applyConfig() parses the text, swaps it in and writes its compact form under getConfigName() in
 * the file named by getStorageName(). initialize() reads that entry back. Every typed getter reads
 * the in-memory object under the same lock, so a missing key, a wrong type or text that failed to
 * parse gives 0, an empty string or a new empty container instead of an exception. The named
 * getters at the end wrap getJsonArray(), getLong() and getIntValue(), and a flag counts as set
 * only when its value is above 0.
 */
package ads.interstitial;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.text.AppInitializer;
import overlay.StringDecoder;

/**
 * Base of the ad settings: a JSON configuration applied with applyConfig(), kept in the app's preferences under the
 * subclass's storage name, and read by key (missing keys read as 0, "" or an empty array).
 */
public abstract class RemoteConfigManager {
    /**
     * Never null: it starts empty and is only replaced by parse() results, which fall back to an
     * empty object.
     */
    private JSONObject config = new JSONObject();
    protected Context appContext;

    public abstract String getConfigName();

    public abstract String getAppId();

    public abstract String getCacheFileName();

    public abstract String getStorageName();

    public abstract boolean isEnabled();

    private SharedPreferences prefs() {
        // Uses the application from AppInitializer rather than appContext and returns null while
        // none exists, in which case callers skip storage; a null or empty storage name falls back
        // to the shared "remote_config" file.
        Context context = AppInitializer.getApplication();
        String name = getStorageName();
        return context == null ? null : context.getSharedPreferences(name == null || name.isEmpty() ? "remote_config" : name, Context.MODE_PRIVATE);
    }

    /** Loads the configuration stored by the last applyConfig(). */
    public synchronized void initialize() {
        SharedPreferences p = prefs();
        // With no preferences or no stored entry, stored is null and the configuration becomes
        // empty, so this call also drops anything applyConfig() put in memory earlier.
        String stored = p == null ? null : p.getString(getConfigName(), null);
        config = parse(stored);
    }

    /** Replaces the configuration with the given JSON object text and stores it. */
    public synchronized void applyConfig(String json) {
        config = parse(json);
        SharedPreferences p = prefs();
        // Stores the re-serialized object rather than the input text, so malformed input is saved
        // as an empty object; apply() writes in the background.
        if (p != null) p.edit().putString(getConfigName(), config.toString()).apply();
    }

    private static JSONObject parse(String json) {
        if (json == null || json.isEmpty()) return new JSONObject();
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public synchronized long getLong(String key) {
        // Numbers are truncated toward zero (3.9 reads as 3), and strings holding numbers are
        // parsed.
        return config.optLong(key, 0L);
    }

    public synchronized long getLongOrDefault(String key, long def) {
        // Gives def when the key is absent or its value can't be read as a number, while getLong()
        // would give 0 in those cases.
        return config.has(key) ? config.optLong(key, def) : def;
    }

    public synchronized int getIntValue(String key) {
        return config.optInt(key, 0);
    }

    public synchronized String getString(String key) {
        return config.optString(key, "");
    }

    public synchronized JSONArray getJsonArray(String key) {
        JSONArray a = config.optJSONArray(key);
        // The array returned for a present key is the one held inside config, so changing it
        // changes the configuration in memory.
        return a == null ? new JSONArray() : a;
    }

    /** Runs a task after the current one on the main thread. */
    public void postTask(Runnable task) {
        // A new Handler is created for each call; the task runs on the main looper even when
        // posted from another thread, and it runs outside this object's lock.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public synchronized JSONObject getJsonObject(String key) {
        JSONObject o = config.optJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    public JSONArray getSettingsArray(String key) { return getJsonArray(key); }
    public JSONArray getListArray(String key) { return getJsonArray(key); }

    // The named settings ConfigFacade reads; their keys are hidden strings of the first commit.
    public JSONArray getPolicies() { return getJsonArray(StringDecoder.decode("")); }
    public JSONArray getLogEntries() { return getJsonArray(StringDecoder.decode("")); }
    public JSONArray getHistoryList() { return getJsonArray(StringDecoder.decode("")); }
    public JSONArray getAlertList() { return getJsonArray(StringDecoder.decode("")); }
    public JSONArray getAlerts() { return getJsonArray(StringDecoder.decode("")); }
    public JSONArray getRules() { return getJsonArray(StringDecoder.decode("")); }
    public JSONArray getPermissions() { return getJsonArray(StringDecoder.decode("")); }
    /**
     * True only for values above 0, so a missing key, 0 or a negative number all read as false.
     */
    public boolean isTrackingAllowed() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isSdkReady() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isPremium() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isAdsEnabled() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isAutoPlay() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isCacheEnabled() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isDebugMode() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isRetryEnabled() { return getLong(StringDecoder.decode("")) > 0; }
    // Ad settings read by the ad gates (their keys are hidden like the others').
    public long getAdLoadIntervalSeconds() { return getLong(StringDecoder.decode("")); }
    public long getLastActiveTime() { return getLong(StringDecoder.decode("")); }
    public long getLastSeenTime() { return getLong(StringDecoder.decode("")); }
    public long getLastSessionTime() { return getLong(StringDecoder.decode("")); }
    public long getLastVisit() { return getLong(StringDecoder.decode("")); }
    public int getRunCount() { return getIntValue(StringDecoder.decode("")); }
    public long getFirstElapsedValue() { return getLong(StringDecoder.decode("")); }
    public long getLastElapsedValue() { return getLong(StringDecoder.decode("")); }
    public boolean hasPreferredContext() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isCounted() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isNotified() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isTracked() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isAdFlagSet() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isConsentFlagSet() { return getLong(StringDecoder.decode("")) > 0; }
    public boolean isTrackingFlagSet() { return getLong(StringDecoder.decode("")) > 0; }
    /**
     * Only reads a number and changes nothing.
     */
    public long flushSession() { return getLong(StringDecoder.decode("")); }
}
