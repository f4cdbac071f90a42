/*
 * Routes typed preference reads and writes to one of two stores, chosen by whether
 * MultiProcessChecker reports multi-process mode: MultiProcessPrefs in that mode, local storage
 * otherwise. Every public method first checks for a held application context. Without one, writes
 * do nothing and reads return the caller's default. Each method also normalizes the file name
 * through resolveKey. Local writes go through putValue, which picks a props-backed editor or a
 * plain SharedPreferences editor for the file. Local reads, removals and clears call static
 * helpers on MultiProcessPrefs and SharedPrefsHelper, passing the held context.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.PropsPreferences;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;
import overlay.StringDecoder;

/**
 *  进程敏感的SharedPrefs封装。
 *  允许主进程、子进程获取到对应的SP
 */
public class ProcessPrefs {

    /**
     * A null context means no store can be opened, so this is the guard every public method checks
     * first.
     */
    private static boolean isCoreUnavailable() {
        return  AppContextHolder.getContext() == null;
    }

    /**
     * A null or empty file name is replaced by a fixed decoded name, so all such callers share one
     * default file; any other name passes through unchanged.
     */
    private static String resolveKey(String name){
        if(TextUtils.isEmpty(name)){
            return StringDecoder.decode("");
        }
        return name;
    }

    public static void putBoolean(String fileName, String key, Boolean value) {
        if(isCoreUnavailable()){
            return;
        }
        // In multi-process mode the whole write is delegated to MultiProcessPrefs; otherwise it is
        // written locally through putValue.
        if(MultiProcessChecker.isMultiProcess()){
            MultiProcessPrefs.putBoolean(resolveKey(fileName), key, value);
        }else{
            putValue(resolveKey(fileName), key, value);
        }
    }

    public static String getString(String fileName, String key, String defValue) {
        String def = defValue;
        if(isCoreUnavailable()){
            return def;
        }
        if(MultiProcessChecker.isMultiProcess()){
            return MultiProcessPrefs.getString(resolveKey(fileName), key, def);
        }else{
            // In single-process mode, reads still use MultiProcessPrefs, but through its static
            // read helpers given the held context rather than its multi-process getters.
            return MultiProcessPrefs.readString(AppContextHolder.getContext(), resolveKey(fileName), key, def);
        }
    }

    public static void putLong(String fileName, String key, Long value) {
        if(isCoreUnavailable()){
            return;
        }
        if(MultiProcessChecker.isMultiProcess()){
            MultiProcessPrefs.putLong(resolveKey(fileName), key, value);
        }else{
            putValue(resolveKey(fileName), key, value);
        }
    }

    public static void putString(String fileName, String key, String value) {
        if(isCoreUnavailable()){
            return;
        }
        if(MultiProcessChecker.isMultiProcess()){
            MultiProcessPrefs.putString(resolveKey(fileName), key, value);
        }else{
            putValue(resolveKey(fileName), key, value);
        }
    }

    public static void putInt(String fileName, String key, Integer value) {
        if(isCoreUnavailable()){
            return;
        }
        if(MultiProcessChecker.isMultiProcess()){
            MultiProcessPrefs.putInt(resolveKey(fileName), key, value);
        }else{
            putValue(resolveKey(fileName), key, value);
        }
    }

    public static int getInt(String fileName, String key, int defValue) {
        if(isCoreUnavailable()){
            return defValue;
        }
        if(MultiProcessChecker.isMultiProcess()){
            return MultiProcessPrefs.getInt(resolveKey(fileName), key, defValue);
        }else{
            return MultiProcessPrefs.readInt(AppContextHolder.getContext(), resolveKey(fileName), key, defValue);
        }
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        if(isCoreUnavailable()){
            return defValue;
        }
        if(MultiProcessChecker.isMultiProcess()){
            return MultiProcessPrefs.getBoolean(resolveKey(fileName), key, defValue);
        }else{
            return MultiProcessPrefs.readBoolean(AppContextHolder.getContext(), resolveKey(fileName), key, defValue);
        }
    }

    public static long getLong(String fileName, String key, long defValue) {
        if(isCoreUnavailable()){
            return defValue;
        }
        if(MultiProcessChecker.isMultiProcess()){
            return MultiProcessPrefs.getLong(resolveKey(fileName), key, defValue);
        }else{
            return MultiProcessPrefs.readLong(AppContextHolder.getContext(), resolveKey(fileName), key, defValue);
        }
    }

    public static void remove(String fileName, String key) {
        if(isCoreUnavailable()){
            return;
        }
        // Only remove swallows every Throwable from either path; clear and the other methods let
        // exceptions reach the caller.
        try{
            if(MultiProcessChecker.isMultiProcess()){
                MultiProcessPrefs.remove(resolveKey(fileName), key);
            }else{
                SharedPrefsHelper.remove(AppContextHolder.getContext(), resolveKey(fileName), key);
            }
        } catch (Throwable ignored){}
    }

    public static void clear(String fileName) {
        if(isCoreUnavailable()){
            return;
        }
        if(MultiProcessChecker.isMultiProcess()){
            MultiProcessPrefs.clear(resolveKey(fileName));
        }else{
            SharedPrefsHelper.clear(AppContextHolder.getContext(), resolveKey(fileName));
        }
    }

    private static <T> void putValue(String defFileName, String key, T value) {
        // resolvePrefsName is given both the name and the key, so the target file is derived from
        // the pair, not from the caller's name alone.
        String fileName = MultiProcessPrefs.resolvePrefsName(defFileName, key);
        // The props-backed store is used only on API 19 or newer and only for file names
        // GlobalConfig marks as props storage; every other case falls back to SharedPreferences.
        if (Build.VERSION.SDK_INT >= 19 && GlobalConfig.isPropsStorage(fileName)) {
            PropsPreferences.PropsEditor editor =
                    PropsPreferences.getInstance(AppContextHolder.getContext(), resolveKey(fileName)).createEditor();
            SharedPrefsHelper.putToCustomEditor(editor, key, value);
            editor.apply();
        } else {
            SharedPreferences sharedPreferences = SharedPrefsHelper.getSharedPreferences(AppContextHolder.getContext(), resolveKey(fileName));
            // If no SharedPreferences could be obtained, the write is dropped without any signal
            // to the caller.
            if (sharedPreferences == null) {
                return;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            SharedPrefsHelper.putToEditor(editor, key, value);
            // apply() updates the in-memory SharedPreferences at once and writes to disk in the
            // background, so the call does not block and reports no failure.
            editor.apply();
        }
    }

}
