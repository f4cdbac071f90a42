/*
 * Keeps settings in memory, keyed by each b_2 setting's name, and backs them with a private
 * SharedPreferences file whose keys add a per-sdk prefix to each name. The constructor first
 * forces the setting classes to load and then calls loadSettings, which reads each registered
 * setting from preferences into the map. get falls back to the setting's default when nothing is
 * cached. set and updateFromJson change only the map, and save writes the map back to preferences.
 * All map access goes through one lock, so loads, updates, saves and lookups from different
 * threads do not interleave.
 */
package com.applovin.impl.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.mediation.MaxAdFormat;

import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsManager {

    /**
     * Values are held in their raw stored form and converted by setting.a(Object) only when get
     * reads them.
     */
    private final Map<String, Object> cache = new HashMap<>();
    private final Object lock = new Object();

    public final Context context;
    public final o_2 sdk;
    public final SharedPreferences preferences;

    public SettingsManager(o_2 sdk) {
        this.sdk = sdk;
        context = o_2.au();
        preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);

        // Loading these classes runs their static initialisers before loadSettings walks b_2.c().
        // Any failure here is swallowed so that construction still finishes.
        try {
            // Load the setting key classes
            Class.forName(b_2.class.getName());
            Class.forName(SettingKeys.class.getName());
        } catch (Throwable ignored) {
        }

        loadSettings();
    }

    /**
     * loadSettings and save both build keys as this prefix plus the setting name, so the two must
     * keep using the same method.
     */
    private String getKeyPrefix() {
        return StringDecoder.decode("") + w_2.a(sdk.ax()) + StringDecoder.decode("");
    }

    @SuppressWarnings("unchecked")
    public <T> T get(b_2<T> setting) {
        if (setting == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        synchronized (lock) {
            // A missing entry means the setting's default from b(). Because set rejects null
            // values, a null here can only mean the key is absent.
            Object currentValue = cache.get(setting.a());
            if (currentValue == null)
                return setting.b();

            return setting.a(currentValue);
        }
    }

    public List<String> getStringList(b_2<String> setting) {
        // The string value from get is split into a list by CollectionUtils.explode.
        return CollectionUtils.explode(get(setting));
    }

    public List<MaxAdFormat> getAdFormats(b_2<String> key) {
        List<String> stringAdFormats = getStringList(key);
        // The capacity of 6 is only an initial size. Each string becomes one entry, in order,
        // through formatFromString.
        List<MaxAdFormat> adFormats = new ArrayList<>(6);
        for (String stringAdFormat : stringAdFormats) {
            adFormats.add(MaxAdFormat.formatFromString(stringAdFormat));
        }
        return adFormats;
    }

    public boolean isVerboseLogging() {
        // Verbose logging is on if either the sdk's own setting or the b_2.ai setting is true. The
        // second is read only when the first is false.
        return sdk.ay().isVerboseLoggingEnabled() || get(b_2.ai);
    }

    public void loadSettings() {
        String keyPrefix = getKeyPrefix();

        synchronized (lock) {
            for (b_2<?> setting : b_2.c()) {
                try {
                    String keyPrefixedKey = keyPrefix + setting.a();
                    Object defaultValue = setting.b();
                    // The runtime class of the setting's default decides which type sdk.a reads. A
                    // null default throws here, and the catch below logs it and skips that
                    // setting. A null result adds nothing, so get keeps returning the default.
                    Object value = sdk.a(keyPrefixedKey, null, defaultValue.getClass(), preferences);

                    if (value != null) {
                        cache.put(setting.a(), value);
                    }
                } catch (Throwable th) {
                    // Each failing setting is logged and reported on its own, and the loop goes on
                    // with the rest.
                    y_2.c(StringDecoder.decode(""), StringDecoder.decode("") + setting.a() + StringDecoder.decode(""), th);
                    sdk.ag().a(StringDecoder.decode(""), StringDecoder.decode(""), th);
                }
            }
        }
    }

    public void reset() {
        synchronized (lock) {
            // The map is cleared under the lock, and only afterwards are the preferences handed to
            // sdk.a.
            cache.clear();
        }

        sdk.a(preferences);
    }

    /**
     * The value is stored as given, without checking its type against the setting.
     */
    public <T> void set(b_2<?> key, Object value) {
        if (key == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        if (value == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        synchronized (lock) {
            cache.put(key.a(), value);
        }
    }

    public void save() {
        String keyPrefix = getKeyPrefix();

        synchronized (lock) {
            SharedPreferences.Editor editor = preferences.edit();
            // Only settings with a value in the map are written. Entries for the others are left
            // in the file as they were. apply() commits the writes asynchronously.
            for (b_2<?> setting : b_2.c()) {
                Object value = cache.get(setting.a());

                if (value != null) {
                    String keyPrefixedKey = keyPrefix + setting.a();
                    sdk.a(keyPrefixedKey, value, editor);
                }
            }
            editor.apply();
        }
    }

    public void updateFromJson(JSONObject json) {
        synchronized (lock) {
            for (Iterator<String> iterator = json.keys(); iterator.hasNext(); ) {
                String key = iterator.next();

                // Null or empty keys are skipped. Keys that match no registered setting are
                // ignored because findSetting returns null.
                if (key != null && key.length() > 0) {
                    try {
                        b_2 setting = findSetting(key, null);

                        if (setting != null) {
                            // The type of the default decides how the value is read. For example,
                            // a Boolean setting whose JSON value is 1 makes getBoolean throw a
                            // JSONException. That exception is logged below and the setting keeps
                            // its old value.
                            Object value = getJsonValue(key, json, setting.b());
                            cache.put(setting.a(), value);

                            // Also store the time at which this setting was received
                            if (setting == b_2.fT) {
                                cache.put(
                                        b_2.fU.a(),
                                        System.currentTimeMillis());
                            }
                        }
                    } catch (JSONException e) {
                        y_2.c(StringDecoder.decode(""), StringDecoder.decode(""), e);
                        sdk.ag().a(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    } catch (Throwable th) {
                        y_2.c(StringDecoder.decode(""), StringDecoder.decode(""), th);
                        sdk.ag().a(StringDecoder.decode(""), StringDecoder.decode(""), th);
                    }
                }
            }
        }
    }

    private static Object getJsonValue(String key, JSONObject json, Object referenceValue) throws JSONException {
        // Float values are read as double and narrowed, so 0.1 becomes 0.1f. A default of any
        // other type throws a RuntimeException, which updateFromJson catches in its Throwable
        // branch.
        if (referenceValue instanceof Boolean)
            return json.getBoolean(key);
        else if (referenceValue instanceof Float)
            return (float) json.getDouble(key);
        else if (referenceValue instanceof Integer)
            return json.getInt(key);
        else if (referenceValue instanceof Long)
            return json.getLong(key);
        else if (referenceValue instanceof String)
            return json.getString(key);
        else
            throw new RuntimeException(
                    StringDecoder.decode("") + referenceValue.getClass());
    }

    @SuppressWarnings("unchecked")
    public <T> b_2<T> findSetting(String key, b_2<T> defaultSetting) {
        synchronized (lock) {
            // Each call scans every registered setting in turn, and the first one whose name
            // matches is returned.
            for (b_2<?> setting : b_2.c()) {
                if (setting.a().equals(key)) return (b_2<T>) setting;
            }

            return defaultSetting;
        }
    }
}
