/* Stand-in for Tencent MMKV (its native library does not load on the JVM): a key-value store kept in SharedPreferences. */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences {
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static Context context;
    private final SharedPreferences store;

    private MMKV(SharedPreferences store) {
        this.store = store;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * Loader and rootDir are ignored here, unlike MMKV, which loads its native library and stores
     * files under rootDir; mmkvWithID still needs initialize(Context).
     */
    public static String initialize(String rootDir, LibLoader loader) {
        return rootDir;
    }

    public static MMKV mmkvWithID(String id) {
        if (context == null) throw new IllegalStateException("MMKV not initialized");
        return new MMKV(context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    public int importFromSharedPreferences(SharedPreferences prefs) {
        Map<String, ?> all = prefs.getAll();
        Editor e = store.edit();
        for (Map.Entry<String, ?> en : all.entrySet()) {
            Object v = en.getValue();
            if (v instanceof String) e.putString(en.getKey(), (String) v);
            else if (v instanceof Integer) e.putInt(en.getKey(), (Integer) v);
            else if (v instanceof Long) e.putLong(en.getKey(), (Long) v);
            else if (v instanceof Float) e.putFloat(en.getKey(), (Float) v);
            else if (v instanceof Boolean) e.putBoolean(en.getKey(), (Boolean) v);
            else if (v instanceof Set) {
                @SuppressWarnings("unchecked") Set<String> s = (Set<String>) v;
                e.putStringSet(en.getKey(), s);
            }
        }
        e.apply();
        return all.size();
    }

    @Override public Map<String, ?> getAll() { return store.getAll(); }
    @Override public String getString(String k, String d) { return store.getString(k, d); }
    @Override public Set<String> getStringSet(String k, Set<String> d) { return store.getStringSet(k, d); }
    @Override public int getInt(String k, int d) { return store.getInt(k, d); }
    @Override public long getLong(String k, long d) { return store.getLong(k, d); }
    @Override public float getFloat(String k, float d) { return store.getFloat(k, d); }
    @Override public boolean getBoolean(String k, boolean d) { return store.getBoolean(k, d); }
    @Override public boolean contains(String k) { return store.contains(k); }
    /**
     * Writes wait for apply() or commit() here, unlike MMKV, whose edit() returns the instance
     * itself and writes at once.
     */
    @Override public Editor edit() { return store.edit(); }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { store.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { store.unregisterOnSharedPreferenceChangeListener(l); }
}
