/*
 * Stores and reads SharedPreferences values, choosing the typed setter or getter from the runtime
 * type of the value or default. The constructor runs init, which runs open, which assigns prefs
 * through KvStore, so each read or write relies on construction having set it.
 */
package app.ad;

import android.content.Context;
import android.content.SharedPreferences;

import ads6.KvStore;

public class PrefsStore {
    public SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        init(context, name);
    }

    public void open(Context context, String name) {
        // Every other method dereferences prefs, so it is only usable after this has run.
        prefs = KvStore.openPrefs(context, name);
    }

    public void init(Context context, String name) {
        open(context, name);
    }

    public void put(String key, Object value) {
        putValue(key, value);
    }

    /**
     * Writes with commit, which writes synchronously and blocks the caller, unlike putValue, which
     * uses apply.
     */
    public void saveString(String key, String newVal) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, newVal);
        editor.commit();
    }

    /**
     * A null value or a type outside the six listed matches no branch, so the edit is applied with
     * no change. A Set is cast without checking its element types.
     */
    public final void putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof java.util.Set) {
            editor.putStringSet(key, (java.util.Set<String>) value);
        }
        editor.apply();
    }

    /**
     * The default's type selects the getter, for example getValue("k", 0) reads with getInt and
     * returns an Integer. A null or unsupported default returns null without reading.
     */
    public Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof java.util.Set) {
            return prefs.getStringSet(key, (java.util.Set<String>) defaultValue);
        }
        return null;
    }
}
