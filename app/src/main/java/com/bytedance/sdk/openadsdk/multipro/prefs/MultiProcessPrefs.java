/*
 * Reads and writes typed preference values addressed by a preferences name and a key, using either
 * local storage or a cross-process provider. Every public call first needs an application context
 * from AppContextHolder. If MultiProcessChecker reports multi-process mode off, the call works
 * directly through SharedPrefsHelper or the local read methods here. Otherwise it builds a URI
 * from getBaseUri, fixed segments, the key and toKeyPath(name), and sends it through
 * ProviderInterface: update for writes, getType for reads, and delete for removal and clearing.
 * Remote reads come back as text and are parsed to the wanted type. Errors are swallowed, so a
 * failed read yields the default and a failed write does nothing.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.PropsPreferences;
import com.bytedance.sdk.component.net.ProviderInterface;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.multipro.data.MultiProcessDataProxy;
import overlay.StringDecoder;

import java.util.HashSet;

public class MultiProcessPrefs {

    // Keys that are stored under a fixed preferences name instead of the caller's one
    public static HashSet<String> excludedKeys = new HashSet<String>() {
        {
            // Lookup in resolvePrefsName is by exact string equality, and the set is public and
            // mutable, so any key added here is moved to the fixed name for all local reads,
            // writes, contains checks and removals.
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
        }
    };

    /**
     * Returns false only when AppContextHolder has no context yet, after logging at debug level;
     * every public method here checks it first and turns false into a no-op or its default value.
     */
    public static boolean isAvailable() {
        if (AppContextHolder.getContext() == null) {
            Logger.d(StringDecoder.decode(""));
            return false;
        }
        return true;
    }
    /**
     * Null means no remote call can be made, either because no context exists or because obtaining
     * the interface threw; each caller then skips the call, so writes are dropped and reads fall
     * through to their default.
     */
    private static ProviderInterface getClient() {
        try {
            if (isAvailable()) {
                return MultiProcessDataProxy.getAidlInterface(AppContextHolder.getContext());
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private static Context getContext() {
        return AppContextHolder.getContext();
    }

    /**
     * Rebuilt on every call from MultiProcessConfig.contentUriPrefix plus three decoded segments;
     * each remote URI in this class starts with it.
     */
    private static String getBaseUri() {
        return MultiProcessConfig.contentUriPrefix + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    }

    /**
     * Synchronized on the class like every put method, so writes from one process go out one at a
     * time. A null value is not stored: the provider's insert skips it, and where the local
     * SharedPrefsHelper.putValue reaches value.equals, the NullPointerException is absorbed by the
     * catch below.
     */
    public static synchronized void putBoolean(String name, String key, Boolean value) {
        if (!isAvailable()) {
            return;
        }
        try {
            if (!MultiProcessChecker.isMultiProcessEnabled()) {
                SharedPrefsHelper.putValue(getContext(), name, key, value);
                return;
            }
            ProviderInterface client = getClient();
            if (client != null) {
                // The key is appended unescaped between the fixed segments and the name suffix;
                // the provider splits the path and takes part 3 as the key, so a key containing
                // the provider's separator would shift those parts.
                Uri parse = Uri.parse(getBaseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key + toKeyPath(name));
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), value);
                // The update count is not checked; provider errors and a null client both end
                // silently.
                client.update(parse, contentValues, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * An empty or null name adds nothing to the URI; otherwise the name follows a decoded prefix.
     * On the provider side the name is taken with getQueryParameter, where an absent parameter
     * gives null and SharedPrefsHelper.getSpName maps null to its default file.
     */
    private static String toKeyPath(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return StringDecoder.decode("") + name;
    }

    /**
     * Local mode reads through readString; remote mode uses the provider's getType as a value
     * channel, which answers with the stored value as text.
     */
    public static String getString(String name, String key, String defValue) {
        if (!isAvailable()) {
            return defValue;
        }
        try {
            if (!MultiProcessChecker.isMultiProcessEnabled()) {
                return readString(getContext(), name, key, defValue);
            }
            ProviderInterface client = getClient();
            if (client != null) {
                String result = client.getType(Uri.parse(getBaseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key + toKeyPath(name)));
                // Both a null reply and a reply equal to the decoded marker mean no usable value,
                // so defValue is returned.
                return (result == null || result.equals(StringDecoder.decode(""))) ? defValue : result;
            }
        } catch (Throwable ignored) {
        }
        return defValue;
    }

    /**
     * Unlike the put methods this is not synchronized. The remote delete targets a single key,
     * which the provider removes only when it exists; the local path applies resolvePrefsName
     * inside SharedPrefsHelper.remove.
     */
    public static void remove(String name, String key) {
        if (!isAvailable()) {
            return;
        }
        try {
            if (!MultiProcessChecker.isMultiProcessEnabled()) {
                SharedPrefsHelper.remove(getContext(), name, key);
                return;
            }
            ProviderInterface client = getClient();
            if (client != null) {
                client.delete(Uri.parse(getBaseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key + toKeyPath(name)), null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same flow as putBoolean with a String value.
     */
    public static synchronized void putString(String name, String key, String value) {
        if (!isAvailable()) {
            return;
        }
        try {
            if (!MultiProcessChecker.isMultiProcessEnabled()) {
                SharedPrefsHelper.putValue(getContext(), name, key, value);
                return;
            }
            ProviderInterface client = getClient();
            if (client != null) {
                Uri parse = Uri.parse(getBaseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key + toKeyPath(name));
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), value);
                client.update(parse, contentValues, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same flow as putBoolean with an Integer value.
     */
    public static synchronized void putInt(String name, String key, Integer value) {
        if (!isAvailable()) {
            return;
        }
        try {
            if (!MultiProcessChecker.isMultiProcessEnabled()) {
                SharedPrefsHelper.putValue(getContext(), name, key, value);
                return;
            }
            ProviderInterface client = getClient();
            if (client != null) {
                Uri parse = Uri.parse(getBaseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key + toKeyPath(name));
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), value);
                client.update(parse, contentValues, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same flow as putBoolean; on the local path the boxed Long is written with putLong because
     * SharedPrefsHelper.putToEditor dispatches on the runtime type.
     */
    public static synchronized void putLong(String name, String key, Long value) {
        if (!isAvailable()) {
            return;
        }
        try {
            if (!MultiProcessChecker.isMultiProcessEnabled()) {
                SharedPrefsHelper.putValue(getContext(), name, key, value);
                return;
            }
            ProviderInterface client = getClient();
            if (client != null) {
                Uri parse = Uri.parse(getBaseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key + toKeyPath(name));
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), value);
                client.update(parse, contentValues, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same flow as putBoolean with a Float value.
     */
    public static synchronized void putFloat(String name, String key, Float value) {
        if (!isAvailable()) {
            return;
        }
        try {
            if (!MultiProcessChecker.isMultiProcessEnabled()) {
                SharedPrefsHelper.putValue(getContext(), name, key, value);
                return;
            }
            ProviderInterface client = getClient();
            if (client != null) {
                Uri parse = Uri.parse(getBaseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key + toKeyPath(name));
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), value);
                client.update(parse, contentValues, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Local read path shared with SharedPrefsHelper.readValue: the name is first redirected
     * through resolvePrefsName, and a file that cannot be opened gives defValue.
     */
    public static String readString(Context context, String name, String key, String defValue) {
        String name2 = resolvePrefsName(name, key);
        // On API 19 and above GlobalConfig decides whether PropsPreferences holds this name; the
        // test matches the one in SharedPrefsHelper.putValue, so a value is read from the store it
        // was written to.
        if (Build.VERSION.SDK_INT >= 19 && GlobalConfig.usePropsPreferences(name2)) {
            return PropsPreferences.getInstance(context, name2).getString(key, defValue);
        }
        SharedPreferences sharedPreferences = SharedPrefsHelper.getSharedPreferences(context, name2);
        if (sharedPreferences == null) {
            return defValue;
        }
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * Every local read, write, contains check and removal passes through here, so a key in
     * excludedKeys always lands in the same fixed file whatever name the caller gives; any other
     * key keeps the caller's name unchanged, null included.
     */
    public static String resolvePrefsName(String name, String key) {
        return excludedKeys.contains(key) ? StringDecoder.decode("") : name;
    }

    public static int getInt(String name, String key, int defValue) {
        if (!isAvailable()) {
            return defValue;
        }
        try {
            if (!MultiProcessChecker.isMultiProcessEnabled()) {
                return readInt(getContext(), name, key, defValue);
            }
            ProviderInterface client = getClient();
            if (client != null) {
                String result = client.getType(Uri.parse(getBaseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key + toKeyPath(name)));
                // Integer.parseInt throws NumberFormatException on text such as "abc" or "3.5",
                // and the catch below turns that into defValue.
                return (result == null || result.equals(StringDecoder.decode(""))) ? defValue : Integer.parseInt(result);
            }
        } catch (Throwable ignored) {
        }
        return defValue;
    }

    /**
     * Same backend choice as readString; SharedPreferences.getInt throws ClassCastException if the
     * key holds another type, and on the getInt path that is caught and becomes defValue.
     */
    public static int readInt(Context context, String name, String key, int defValue) {
        String prefsName = resolvePrefsName(name, key);
        if (Build.VERSION.SDK_INT >= 19 && GlobalConfig.usePropsPreferences(prefsName)) {
            return PropsPreferences.getInstance(context, prefsName).getInt(key, defValue);
        }
        SharedPreferences sharedPreferences = SharedPrefsHelper.getSharedPreferences(context, prefsName);
        if (sharedPreferences == null) {
            return defValue;
        }
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * Floats have no remote getter in this class; this local read is the one
     * SharedPrefsHelper.readValue uses, with the same backend choice as readString.
     */
    public static float readFloat(Context context, String name, String key, float defValue) {
        String prefsName = resolvePrefsName(name, key);
        if (Build.VERSION.SDK_INT >= 19 && GlobalConfig.usePropsPreferences(prefsName)) {
            return PropsPreferences.getInstance(context, prefsName).getFloat(key, defValue);
        }
        SharedPreferences sharedPreferences = SharedPrefsHelper.getSharedPreferences(context, prefsName);
        if (sharedPreferences == null) {
            return defValue;
        }
        return sharedPreferences.getFloat(key, defValue);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        if (!isAvailable()) {
            return defValue;
        }
        try {
            if (!MultiProcessChecker.isMultiProcessEnabled()) {
                return readBoolean(getContext(), name, key, defValue);
            }
            ProviderInterface client = getClient();
            if (client != null) {
                String result = client.getType(Uri.parse(getBaseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key + toKeyPath(name)));
                // Boolean.parseBoolean never throws: only "true" in any letter case gives true, so
                // a reply like "1" or "yes" yields false rather than defValue.
                return (result == null || result.equals(StringDecoder.decode(""))) ? defValue : Boolean.parseBoolean(result);
            }
        } catch (Throwable ignored) {
        }
        return defValue;
    }

    /**
     * Called directly by getBoolean in local mode and by SharedPrefsHelper.readValue; same backend
     * choice as readString.
     */
    public static boolean readBoolean(Context context, String name, String key, boolean defValue) {
        String name2 = resolvePrefsName(name, key);
        if (Build.VERSION.SDK_INT >= 19 && GlobalConfig.usePropsPreferences(name2)) {
            return PropsPreferences.getInstance(context, name2).getBoolean(key, defValue);
        }
        SharedPreferences sharedPreferences = SharedPrefsHelper.getSharedPreferences(context, name2);
        if (sharedPreferences == null) {
            return defValue;
        }
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static long getLong(String name, String key, long defValue) {
        if (!isAvailable()) {
            return defValue;
        }
        try {
            if (!MultiProcessChecker.isMultiProcessEnabled()) {
                return readLong(getContext(), name, key, defValue);
            }
            ProviderInterface client = getClient();
            if (client != null) {
                String result = client.getType(Uri.parse(getBaseUri() + StringDecoder.decode("") + StringDecoder.decode("") + key + toKeyPath(name)));
                // Long.parseLong rejects text outside the long range or with a decimal point, and
                // the catch maps that to defValue; for example "9223372036854775808" returns the
                // default.
                return (result == null || result.equals(StringDecoder.decode(""))) ? defValue : Long.parseLong(result);
            }
        } catch (Throwable ignored) {
        }
        return defValue;
    }

    /**
     * Same backend choice as readString, reading with getLong.
     */
    public static long readLong(Context context, String name, String key, long defValue) {
        String name2 = resolvePrefsName(name, key);
        if (Build.VERSION.SDK_INT >= 19 && GlobalConfig.usePropsPreferences(name2)) {
            return PropsPreferences.getInstance(context, name2).getLong(key, defValue);
        }
        SharedPreferences sharedPreferences = SharedPrefsHelper.getSharedPreferences(context, name2);
        if (sharedPreferences == null) {
            return defValue;
        }
        return sharedPreferences.getLong(key, defValue);
    }

    /**
     * Clears a whole file: the remote URI carries one decoded segment and the name but no key. The
     * local path passes the name straight to SharedPrefsHelper.clear without resolvePrefsName, so
     * keys moved to the fixed file by excludedKeys are left untouched.
     */
    public static void clear(String name) {
        if (!isAvailable()) {
            return;
        }
        try {
            if (!MultiProcessChecker.isMultiProcessEnabled()) {
                SharedPrefsHelper.clear(getContext(), name);
                return;
            }
            ProviderInterface client = getClient();
            if (client != null) {
                client.delete(Uri.parse(getBaseUri() + StringDecoder.decode("") + toKeyPath(name)), null, null);
            }
        } catch (Throwable ignored) {
        }
    }
}
