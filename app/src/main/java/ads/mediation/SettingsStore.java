/*
 * A process-wide singleton that wraps a PrefsStore to persist timestamps under keys built from
 * decoded prefixes. getInstance creates it with the first context and returns the same instance
 * afterwards, though every call overwrites the static context fields. Writes travel through chains
 * that hand values over in static fields. updateTimestamp sets pendingTimestamp, then
 * commitTimestamp and saveTimestamp store it. finishSync sets syncTimestamp, then
 * saveGeneratedTimestamp, recordTimestamp and storeSyncTimestamp store it. Reads return 0 when a
 * key is absent.
 */
package ads.mediation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ads.SystemUtils;

import ads7.StringHelper;

import app.ad.PrefsStore;

import app.ads.ConfigHelper;

import app.core.CoreUtils;

import app.text.AppInitializer;

import strings.StringDecoder;

public class SettingsStore {

    public Context contextA = AppInitializer.getApplication();
    public PrefsStore storage;
    public Context context;
    public long savedTimestampD;
    public long savedTimestamp;
    public long savedTimestampC;
    public String currentLabel;
    public String currentKey;
    public Intent intentB = new Intent();
    public Intent intentA = new Intent();
    public Intent intentC = new Intent();
    public Intent intentD = new Intent();
    public long savedTimestampE;
    public long savedTimestampB;
    public long timeA = 138L;
    public long timeB = 42L;
    public float scaleB = 89.0F;
    public Bundle bundleA = new Bundle();
    public double ratioB = 183.0;
    public double ratioC = 30.0;
    public boolean flagC = true;
    public Bundle bundleB = new Bundle();
    public boolean flagB = false;
    public String keyB = StringDecoder.decode("");
    public String keyA = StringDecoder.decode("");
    public int countA = 149;
    public float scaleA = 129.0F;
    public boolean flagA = true;
    public double ratioA = 163.0;
    public static SettingsStore instance;
    public static long cachedTimestamp;
    public static long syncTimestamp;
    public static long pendingTimestamp;
    public static String lastLabel;
    public static String lastKey;
    public static Context appContext;
    public static Context singletonContext;

    public static SettingsStore getInstance(Context context) {
        synchronized (SettingsStore.class) {
            appContext = context;
            singletonContext = context;
            // The outer lock already covers the whole method, so the inner check repeats the
            // first. Only the first caller's context is used to build the store.
            if (instance == null) {
                synchronized (SettingsStore.class) {
                    if (instance == null) {
                        instance = new SettingsStore(singletonContext);
                    }
                }
            }
            return instance;
        }
    }

    public SettingsStore(Context context) {
        this.context = context;
        new CoreUtils().setScale(12.0F);
        // Storage is opened at construction, so every read and write below goes to this one
        // PrefsStore.
        storage = new PrefsStore(this.context, StringDecoder.decode(""));
        ConfigHelper.instance.init(AppInitializer.getApplication());
    }

    public long getLastTimestamp() {
        return getTimestamp();
    }

    public long getTimestamp() {
        return readTimestamp();
    }

    public void resetEntry(String resKey) {
        // Zeroes the timestamp under the key-derived name, and also writes integer 0 under a fixed
        // key.
        storage.put(StringDecoder.decode("") + resKey, 0L);
        storage.put(StringDecoder.decode(""), 0);
    }

    public long loadTimestampFor(String key) {
        currentKey = key;
        return readTimestampForKey(key);
    }

    public long readTimestampForKey(String key) {
        lastKey = currentKey;
        // Reads currentKey, set by loadTimestampFor, rather than the parameter. The cast expects a
        // stored long and gives 0 when the key is missing.
        return (long) storage.getValue(StringDecoder.decode("") + currentKey, 0L);
    }

    public void setLabel(String label) {
        currentLabel = label;
        // storeLabel builds its key from currentLabel, so the label must be in that field first.
        storeLabel(currentLabel);
        String formatted = new CoreUtils().formatKey(22, StringDecoder.decode(""));
        String tagged = StringDecoder.decode("") + formatted;
    }

    public void storeLabel(String label) {
        lastLabel = currentLabel;
        savedTimestamp = System.currentTimeMillis();
        FilePaths.instance.configure(247.0F, 155.0F, 130.0F);
        FilePaths.instance.attachContext(AppInitializer.getApplication());
        cachedTimestamp = savedTimestamp;
        new StringHelper().isAllowed(181);
        // Saves the current wall-clock time under the label-derived key; the same value is kept in
        // the static cachedTimestamp.
        storage.put(StringDecoder.decode("") + currentLabel, cachedTimestamp);
    }

    public long readCurrentTimestamp() {
        return (long) storage.getValue(StringDecoder.decode(""), 0L);
    }

    public final void recordTimestamp(long timestamp) {
        savedTimestampC = timestamp;
        storeSyncTimestamp(savedTimestampC);
        FilePaths.instance.recordEvent(56L, 194);
    }

    // Writes the shared sync timestamp; the argument is not read.
    public final void storeSyncTimestamp(long timestamp) {
        // Writes the static syncTimestamp, which finishSync sets before this is reached.
        storage.put(StringDecoder.decode(""), syncTimestamp);
    }

    public final void saveTimestamp(long timestamp) {
        savedTimestampD = timestamp;
        // Stores the static pendingTimestamp, set by updateTimestamp, not the savedTimestampD
        // value just assigned.
        storage.put(StringDecoder.decode(""), pendingTimestamp);
        String fragment = new StringHelper().substringBefore(StringDecoder.decode(""), StringDecoder.decode(""));
        String tagged = StringDecoder.decode("") + fragment;
    }

    public void updateTimestamp(long timestamp) {
        savedTimestampE = timestamp;
        pendingTimestamp = timestamp;
        String fragment = new StringHelper().substringBefore(StringDecoder.decode(""), StringDecoder.decode(""));
        String tagged = StringDecoder.decode("") + fragment;
        // pendingTimestamp has to be set before this call, because the commit chain reads the
        // static field.
        commitTimestamp(savedTimestampE);
        SystemUtils.instance.isServiceRunning(AppInitializer.getApplication(), StringDecoder.decode(""));
    }

    // Saves the shared pending timestamp; the argument is not read.
    public void commitTimestamp(long timestamp) {
        saveTimestamp(pendingTimestamp);
    }

    public final long readTimestamp() {
        return (long) storage.getValue(StringDecoder.decode(""), 0L);
    }

    public void finishSync(long timestamp) {
        savedTimestampB = timestamp;
        syncTimestamp = timestamp;
        SystemUtils.instance.isServiceRunning(AppInitializer.getApplication(), StringDecoder.decode(""));
        // syncTimestamp is set above for the same reason: this save chain ignores its arguments
        // and reads the static field.
        saveGeneratedTimestamp(savedTimestampB);
        String fragment = new StringHelper().substringBefore(StringDecoder.decode(""), StringDecoder.decode(""));
        String tagged = StringDecoder.decode("") + fragment;
    }

    // Records the shared sync timestamp; the argument is not read.
    public void saveGeneratedTimestamp(long timestamp) {
        recordTimestamp(syncTimestamp);
    }

}
