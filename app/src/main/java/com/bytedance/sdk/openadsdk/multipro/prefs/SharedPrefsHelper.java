/*
 * Stores and reads typed values in named preference files in the local process, and keeps a
 * soft-referenced memory cache of them. Each operation picks its backend the same way: on API 19
 * and above GlobalConfig may route a file name to PropsPreferences, otherwise plain
 * SharedPreferences is used. putValue compares against the cache and skips the store when the
 * cached value is equal, then updates the cache. getStringValue reads the cache first and fills it
 * on a miss. The cache may be collected at any time and only reflects writes made through this
 * class in this process, so the stored file stays the source of truth.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.PropsPreferences;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import overlay.StringDecoder;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPrefsHelper {

    /**
     * The outer map is keyed by file name after getSpName and the inner map by preference key; the
     * inner maps are plain HashMaps and may hold null values.
     */
    private static SoftReference<ConcurrentHashMap<String, Map<String, Object>>> memoryCache;

    @Nullable
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            return context.getSharedPreferences(getSpName(name), 0);
        } catch (Throwable t) {
            Logger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""), t.getMessage());
            return null;
        }
    }

    /**
     * Empties the file's inner map instead of removing it, and does nothing if the cache has been
     * collected.
     */
    private static void clearMemory(String name) {
        Map<String, Object> map;
        SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference = memoryCache;
        if (softReference != null && softReference.get() != null && (map = memoryCache.get().get(getSpName(name))) != null) {
            map.clear();
        }
    }

    /**
     * Null when the file cannot be opened.
     */
    public static Map<String, ?> getAll(Context context, String name) {
        SharedPreferences sharedPreferences = getSharedPreferences(context, name);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getAll();
    }

    /**
     * Null and empty names both map to one decoded default file name, so they share storage.
     */
    private static String getSpName(String name) {
        return TextUtils.isEmpty(name) ? StringDecoder.decode("") : name;
    }

    /**
     * Returns null alike for a collected cache, an unknown file, an unknown key and a cached null,
     * so callers treat all four as a miss.
     */
    private static Object getCachedValue(String name, String key) {
        Map<String, Object> map;
        SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference = memoryCache;
        if (softReference != null) {
            ConcurrentHashMap<String, Map<String, Object>> concurrentHashMap = softReference.get();
            if (concurrentHashMap != null && (map = concurrentHashMap.get(getSpName(name))) != null) {
                return map.get(key);
            }
            return null;
        }
        return null;
    }

    /**
     * Checks the cache first, then storage. For a missing key readValue gives null, which is
     * cached but still counts as a miss next time, so each call re-reads storage and returns the
     * text "null".
     */
    public static String getStringValue(Context context, String name, String key, String type) {
        String prefsName = MultiProcessPrefs.resolvePrefsName(name, key);
        Object cachedValue = getCachedValue(prefsName, key);
        if (cachedValue != null) {
            return String.valueOf(cachedValue);
        }
        Object readValue = readValue(context, prefsName, key, type);
        cacheValue(prefsName, key, readValue);
        return String.valueOf(readValue);
    }

    // Reads the stored value of the given type, or null when the key is missing
    private static Object readValue(Context context, String name, String key, String type) {
        // The name is normalized before contains, which resolves it again; that is harmless
        // because resolvePrefsName returns either the name unchanged or the same fixed name.
        String spName = getSpName(name);
        if (!contains(context, spName, key)) {
            return null;
        }
        // Type tags are compared case-insensitively in order; the first and last tag both read a
        // string, and a tag that matches none yields null.
        if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
            return MultiProcessPrefs.readString(context, spName, key, null);
        }
        if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
            return Boolean.valueOf(MultiProcessPrefs.readBoolean(context, spName, key, false));
        }
        if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
            return Integer.valueOf(MultiProcessPrefs.readInt(context, spName, key, 0));
        }
        if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
            return Long.valueOf(MultiProcessPrefs.readLong(context, spName, key, 0L));
        }
        if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
            return Float.valueOf(MultiProcessPrefs.readFloat(context, spName, key, 0.0f));
        }
        if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
            return MultiProcessPrefs.readString(context, spName, key, null);
        }
        return null;
    }

    /**
     * When the cache exists, the file's inner map is created on first use and the value added.
     * When the cache is absent or collected, a new outer map holding just this entry replaces it,
     * so entries lost to collection are not restored.
     */
    private static void cacheValue(String name, String key, Object obj) {
        SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference = memoryCache;
        if (softReference != null && softReference.get() != null) {
            String spName = getSpName(name);
            ConcurrentHashMap<String, Map<String, Object>> concurrentHashMap = memoryCache.get();
            if (concurrentHashMap.get(spName) == null) {
                concurrentHashMap.put(spName, new HashMap());
            }
            concurrentHashMap.get(spName).put(key, obj);
            return;
        }
        ConcurrentHashMap<String, Map<String, Object>> concurrentHashMap2 = new ConcurrentHashMap<>();
        concurrentHashMap2.put(getSpName(name), new HashMap());
        concurrentHashMap2.get(getSpName(name)).put(key, obj);
        memoryCache = new SoftReference<>(concurrentHashMap2);
    }

    /**
     * Synchronized on the class so one process's writes do not interleave. Example: two calls
     * writing Integer 5 under the same key make the second return early without opening an editor,
     * as long as the cache survives; value.equals throws on a null value.
     */
    public static synchronized <T> void putValue(Context context, String name, String key, T value) {
        String prefsName = MultiProcessPrefs.resolvePrefsName(name, key);
        if (Build.VERSION.SDK_INT >= 19 && GlobalConfig.usePropsPreferences(prefsName)) {
            PropsPreferences instance = PropsPreferences.getInstance(context, prefsName);
            if (value.equals(getCachedValue(prefsName, key))) {
                return;
            }
            PropsPreferences.PropsEditor edit = instance.createEditor();
            putToCustomEditor(edit, key, value);
            edit.apply();
            cacheValue(prefsName, key, value);
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences(context, prefsName);
        if (sharedPreferences == null) {
            return;
        }
        // This comparison happens after the file is opened, so an unopenable file returns before
        // value is dereferenced.
        if (value.equals(getCachedValue(prefsName, key))) {
            return;
        }
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        putToEditor(edit2, key, value);
        // SharedPreferences apply writes to disk asynchronously, so the cache is updated right
        // after it, letting getStringValue see the new value at once.
        edit2.apply();
        cacheValue(prefsName, key, value);
    }

    /**
     * On the PropsPreferences path the cache entry is set to null, which reads treat as a miss; on
     * the SharedPreferences path the key is removed from a non-empty inner map. Any exception is
     * swallowed.
     */
    public static void remove(Context context, String name, String key) {
        try {
            String prefsName = MultiProcessPrefs.resolvePrefsName(name, key);
            if (Build.VERSION.SDK_INT >= 19 && GlobalConfig.usePropsPreferences(prefsName)) {
                PropsPreferences.getInstance(context, prefsName).createEditor().stageRemove(key).apply();
                cacheValue(prefsName, key, null);
                return;
            }
            SharedPreferences sharedPreferences = getSharedPreferences(context, prefsName);
            if (sharedPreferences == null) {
                return;
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove(key);
            edit.apply();
            SoftReference<ConcurrentHashMap<String, Map<String, Object>>> softReference = memoryCache;
            if (softReference != null && softReference.get() != null) {
                String spName = getSpName(prefsName);
                Map<String, Object> map = memoryCache.get().get(spName);
                if (map != null && map.size() != 0) {
                    map.remove(key);
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * False when the file cannot be opened; the name is resolved here, so callers may pass the
     * name their caller gave.
     */
    public static boolean contains(Context context, String name, String key) {
        String resolvePrefsName = MultiProcessPrefs.resolvePrefsName(name, key);
        if (Build.VERSION.SDK_INT >= 19 && GlobalConfig.usePropsPreferences(resolvePrefsName)) {
            return PropsPreferences.getInstance(context, resolvePrefsName).contains(key);
        }
        SharedPreferences sharedPreferences = getSharedPreferences(context, resolvePrefsName);
        return sharedPreferences != null && sharedPreferences.contains(key);
    }

    /**
     * The name is not passed through resolvePrefsName, so only the named file is cleared; its
     * cache map is then emptied.
     */
    public static void clear(Context context, String name) {
        if (Build.VERSION.SDK_INT >= 19 && GlobalConfig.usePropsPreferences(name)) {
            PropsPreferences.getInstance(context, name).createEditor().stageClear().apply();
            clearMemory(name);
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences(context, name);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.apply();
        clearMemory(name);
    }

    /**
     * Each check is independent, but a boxed value matches at most one; any other type, such as a
     * Double, stages nothing while putValue still caches it.
     */
    public static <T> void putToCustomEditor(PropsPreferences.PropsEditor editor, String key, T value) {
        if (value instanceof Integer) {
            editor.stageInt(key, ((Integer) value).intValue());
        }
        if (value instanceof Long) {
            editor.stageLong(key, ((Long) value).longValue());
        }
        if (value instanceof Float) {
            editor.stageFloat(key, ((Float) value).floatValue());
        }
        if (value instanceof Boolean) {
            editor.stageBoolean(key, ((Boolean) value).booleanValue());
        }
        if (value instanceof String) {
            editor.stageString(key, (String) value);
        }
    }

    /**
     * Mirrors putToCustomEditor for SharedPreferences.Editor; an unmatched type writes nothing,
     * yet putValue still caches the value.
     */
    public static <T> void putToEditor(SharedPreferences.Editor editor, String key, T value) {
        if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        }
        if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        }
        if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        }
        if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        }
    }
}
