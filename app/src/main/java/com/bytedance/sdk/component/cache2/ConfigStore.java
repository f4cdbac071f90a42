/*
 * Holds the ConfigSettings for one host cache slot, chosen by index through ConfigManager.
 * saveConfig builds a combined JSON object from a server response, parses it into settings, and
 * writes the resulting string both to that slot's SharedPreferences and through EventReporter.
 * loadConfig restores settings from SharedPreferences and reloadConfig from EventReporter; both
 * keep the current settings when nothing is stored or parsing fails. All three paths share
 * parseConfig, and getConfig returns the current settings, which start as a default instance.
 */
package com.bytedance.sdk.component.cache2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.bytedance.sdk.component.client.log.EventReporter;
import com.bytedance.sdk.component.client.log.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import overlay.StringDecoder;

/**
 * Holds the current configuration:
 * - Parses JSON config from a response
 * - Persists it to SharedPreferences and reloads it from there
 */
public class ConfigStore {

    private final Context context;
    /**
     * Selects which ConfigManager host cache supplies the preference file name and enabled flag;
     * it is also passed to EventReporter with every value.
     */
    private final int index;
    /**
     * The constructor overwrites this initializer. When false, saveConfig and loadConfig return at
     * once, while reloadConfig and getConfig still work.
     */
    private boolean enabled = true;
    private ConfigSettings config;

    /**
     * Lock object for synchronizing SharedPreferences writes.
     */
    private static final Object lock = new Object();


    public ConfigStore(Context context, boolean enabled, int index) {
        this.context = context;
        this.enabled = enabled;
        this.index = index;
        this.config = new ConfigSettings();
    }

    /**
     * Parse the config from a response and persist it; an empty string
     * is stored when parsing fails.
     *
     * @param result response JSON
     */
    public void saveConfig(JSONObject result) {
        if (!enabled) {
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // Host hits are cleared before parsing, so they are reset even when the response turns out
        // unusable.
        ConfigManager.getInstance().getHostCache(index).clearHostHits();

        String configStr = "";
        try {
            // Prober entries are gathered only when this value is above 0, the array exists and
            // the host cache is enabled.
            boolean proberEnabled = result.optInt(StringDecoder.decode(""), 0) > 0;
            JSONArray proberConfigResults = result.optJSONArray(StringDecoder.decode(""));

            JSONObject proberConfig = null;
            if (ConfigManager.getInstance().getHostCache(index).isEnabled() && proberEnabled && proberConfigResults != null) {
                List<JSONObject> proberConfigList = new ArrayList<>();
                for (int i = 0; i < proberConfigResults.length(); i++) {
                    // Each array entry must be an object holding a nested object. Otherwise get or
                    // the cast throws, the catch resets the settings to defaults, and an empty
                    // string is stored.
                    JSONObject obj = ((JSONObject) proberConfigResults.get(i))
                            .getJSONObject(StringDecoder.decode(""));
                    if (obj.optString(
                            StringDecoder.decode(""), "")
                            .equals(StringDecoder.decode(""))) {
                        JSONObject config = obj.getJSONObject(StringDecoder.decode(""));
                        proberConfigList.add(config);
                    }
                }
                if (!proberConfigList.isEmpty()) {
                    proberConfig = new JSONObject();
                    // Matching configs are merged into one object. put replaces existing keys, so
                    // a later entry overrides the same key from an earlier one: {x:"1"} then
                    // {x:"2", y:"3"} merge to x "2" and y "3".
                    for (JSONObject config : proberConfigList) {
                        Iterator<String> keys = config.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = config.getString(key);
                            proberConfig.put(key, value);
                        }
                    }
                }
            }

            JSONObject serviceDiscoverConfig = result.optJSONObject(StringDecoder.decode(""));
            JSONObject adaptedConfig = null;

            // When neither part exists, adaptedConfig stays null. parseConfig then fails inside
            // its own try and returns null, so the current settings are kept and an empty string
            // is stored. If only the prober part exists, a new object is created to hold it.
            if (serviceDiscoverConfig == null && proberConfig == null) {
                Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                if (serviceDiscoverConfig == null) {
                    serviceDiscoverConfig = new JSONObject();
                    serviceDiscoverConfig.put(StringDecoder.decode(""), proberConfig);
                } else if (proberConfig != null) {
                    serviceDiscoverConfig.put(StringDecoder.decode(""), proberConfig);
                }
                adaptedConfig = serviceDiscoverConfig;
            }

            ConfigSettings newConfig = parseConfig(adaptedConfig);
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + (newConfig == null ? StringDecoder.decode("") : newConfig.toString()));

            if (newConfig != null) {
                this.config = newConfig;
                // configStr is set only here, so only JSON that parsed successfully is persisted.
                configStr = adaptedConfig.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            this.config = new ConfigSettings();
        } finally {
            // The write sits in finally, so every call that passes the enabled check stores
            // something. The static lock serializes these writes across all instances, and apply()
            // commits to disk asynchronously.
            synchronized (lock) {
                context.getSharedPreferences(
                        ConfigManager.getInstance().getHostCache(index).getPrefsName(),
                        Context.MODE_PRIVATE)
                        .edit()
                        .putString(StringDecoder.decode(""), configStr)
                        .apply();
                // Type 1 matches the type reloadConfig passes to EventReporter.fetchValue.
                EventReporter.report(context, 1, configStr, index);
            }
        }
    }

    /**
     * Reload the config stored through EventReporter.
     */
    public void reloadConfig() {
        try {
            String configStr = EventReporter.fetchValue(context, 1, index);
            // An empty stored value, which saveConfig writes after a failure, leaves the current
            // settings unchanged.
            if (TextUtils.isEmpty(configStr)) {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }

            JSONObject json = new JSONObject(configStr);
            ConfigSettings newConfig = parseConfig(json);
            Logger.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + (newConfig == null ? StringDecoder.decode("") : newConfig.toString()));

            if (newConfig != null) {
                this.config = newConfig;
            }
        } catch (Throwable e) {
            Logger.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + e.getMessage());
        }
    }

    /**
     * Get the current config settings (may be the default instance if no config received).
     */
    public ConfigSettings getConfig() {
        return config;
    }

    /**
     * Parse a ConfigSettings object from JSON.
     * Absent int and string fields keep their defaults; returns null on failure.
     */
    private ConfigSettings parseConfig(JSONObject json) {
        try {
            ConfigSettings config = new ConfigSettings();

            // Flags are stored as ints and read as true for any non-zero value. getInt throws when
            // a present value is not a number, which makes the whole parse return null.
            if (json.has(StringDecoder.decode(""))) {
                config.enabled = json.getInt(StringDecoder.decode("")) != 0;
            }

            if (json.has(StringDecoder.decode(""))) {
                config.autoRefresh = json.getInt(StringDecoder.decode("")) != 0;
            }

            // Each non-empty host becomes a key with weight 0, so duplicates collapse: a, empty,
            // a, b gives {a:0, b:0}. Unlike the int fields, a missing key sets hostWeights to null
            // instead of keeping a default, and an empty array gives an empty map.
            if (json.has(StringDecoder.decode(""))) {
                JSONArray orderIpArray = json.getJSONArray(StringDecoder.decode(""));
                HashMap<String, Integer> hostWeights = new HashMap<>();
                if (orderIpArray.length() > 0) {
                    for (int i = 0; i < orderIpArray.length(); i++) {
                        String host = orderIpArray.getString(i);
                        if (!TextUtils.isEmpty(host)) {
                            hostWeights.put(host, 0);
                        }
                    }
                }
                config.hostWeights = hostWeights;
            } else {
                config.hostWeights = null;
            }

            // Pairs with an empty key or value are dropped; a missing key leaves extraParams null.
            if (json.has(StringDecoder.decode(""))) {
                JSONObject paramsObj = json.getJSONObject(StringDecoder.decode(""));
                Map<String, String> extraParams = new HashMap<>();
                if (paramsObj.length() > 0) {
                    Iterator<String> keys = paramsObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = paramsObj.getString(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            extraParams.put(key, value);
                        }
                    }
                }
                config.extraParams = extraParams;
            } else {
                config.extraParams = null;
            }

            // optInt falls back to the value already in the fresh ConfigSettings, so these
            // defaults come from that class.
            config.connectTimeout = json.optInt(
                    StringDecoder.decode(""), config.connectTimeout);

            config.retryLimit = json.optInt(
                    StringDecoder.decode(""), config.retryLimit);
            config.batchSize = json.optInt(
                    StringDecoder.decode(""), config.batchSize);
            config.maxFailures = json.optInt(
                    StringDecoder.decode(""), config.maxFailures);

            config.failureWindow = json.optInt(
                    StringDecoder.decode(""), config.failureWindow);
            config.sampleRate = json.optInt(
                    StringDecoder.decode(""), config.sampleRate);

            config.maxCacheAge = json.optInt(StringDecoder.decode(""), config.maxCacheAge);

            config.minInterval = json.optInt(StringDecoder.decode(""), config.minInterval);

            config.host = json.optString(StringDecoder.decode(""), config.host);

            return config;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadConfig(){
      if (!enabled) {
         return;
       }
      // Reads the same preference file and key that saveConfig writes for this index.
      SharedPreferences sp = context.getSharedPreferences(
              ConfigManager.getInstance().getHostCache(index).getPrefsName(), Context.MODE_PRIVATE);
      String configStr = sp.getString(StringDecoder.decode(""), null);
      if (TextUtils.isEmpty(configStr)) {
        Logger.debug(StringDecoder.decode(""),StringDecoder.decode(""));
        return;
      }
      try{
        JSONObject json = new JSONObject(configStr);
        ConfigSettings newConfig = parseConfig(json);
        if (newConfig != null) {
          config = newConfig;
        }
        Logger.debug(StringDecoder.decode(""),StringDecoder.decode("") + (newConfig == null ? StringDecoder.decode("") : newConfig.toString()));
      } catch (Throwable e) {
        e.printStackTrace();
        Logger.debug(StringDecoder.decode(""),StringDecoder.decode("") + e.getMessage());
      }

    }
}
