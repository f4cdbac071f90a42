/*
 * Static helpers that resolve cache files and folders for ad content, delete files without ever
 * throwing, and add SDK version data and a slot config to an ad JSON payload. Page cache paths
 * pair the folder name from StyleProps with the multi-process flag, and FileUtils picks the
 * location for the current process mode from those. getCacheFile instead joins a name onto the
 * root of cache directory 0.
 */
package com.bytedance.sdk.openadsdk.component.cache;

import android.content.Context;

import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.component.StyleProps;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.utils.StorageUtils;
import overlay.StringDecoder;

import java.io.File;

import org.json.JSONObject;

public class AdCacheUtils {
    /**
     * The path is joined with File.separator only; the file is neither created nor checked for
     * existence.
     */
    public static File getCacheFile(String name) {
        File file = new File(CacheDirFactory.getICacheDir(0).getRootDir() + File.separator + name);
        return file;
    }

    public static File getPageCacheFile(String component) {
        String dirName = StyleProps.getInstance(AppContextHolder.getContext()).getDirName();
        Context context = AppContextHolder.getContext();
        return getCacheFileInDir(context, dirName, component);
    }

    public static String getCacheDirName() {
        return StorageUtils.getCacheDirPath();
    }

    public static File getCacheFileInDir(Context context, String dir, String name) {
        boolean multiProcess = MultiProcessChecker.isMultiProcess();
        return FileUtils.getFile(context, multiProcess, dir, name);
    }

    /**
     * Null input is ignored, and any Throwable from FileUtils.delete is swallowed, so callers get
     * no signal whether the deletion worked.
     */
    public static void deleteFile(File file) {
        if (file != null) {
            try {
                FileUtils.delete(file);
                return;
            } catch (Throwable ignored) {
                return;
            }
        }
    }

    public static String getCacheDirPath() {
        Context context = AppContextHolder.getContext();
        boolean multiProcess = MultiProcessChecker.isMultiProcess();
        String dirName = StyleProps.getInstance(AppContextHolder.getContext()).getDirName();
        return FileUtils.getDirectory(context, multiProcess, dirName).getAbsolutePath();
    }

    /**
     * Failures while clearing StyleProps are swallowed, so this call never throws.
     */
    public static void clearCache(Context context) {
        try {
            StyleProps.getInstance(context).clear();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Expects jsonObject to hold a nested object under a fixed key. If that key is absent,
     * getJSONObject throws, and the catch only logs, leaving jsonObject unchanged. The version
     * name and code go into a new object placed on the nested one. The options entry is built from
     * the slot config for sdkVersionCode only when it is missing, so an existing entry is kept as
     * is.
     */
    public static void attachAdInfo(JSONObject jsonObject, int sdkVersionCode) {
        try {
            String sdkVersionName = GlobalConfig.getInstance().getVersionName();
            int versionCode = GlobalConfig.getInstance().getVersionCode();
            JSONObject target = jsonObject.getJSONObject(StringDecoder.decode(""));
            JSONObject versionInfo = new JSONObject();
            versionInfo.put(StringDecoder.decode(""), sdkVersionName);
            // Concatenating with a string turns the int version code into a string value in the
            // JSON.
            versionInfo.put(StringDecoder.decode(""), StringDecoder.decode("") + versionCode);
            target.put(StringDecoder.decode(""), versionInfo);
            JSONObject options = target.optJSONObject(StringDecoder.decode(""));
            if (options == null) {
                options = new JSONObject();
                options.put(StringDecoder.decode(""), AppContextHolder.getSettings().getSlotConfig(String.valueOf(sdkVersionCode)));
                target.put(StringDecoder.decode(""), options);
            }
        } catch (Exception ex) {
            Logger.e(StringDecoder.decode(""), ex.getMessage());
        }
    }

    /**
     * Remaining time is the given total minus the model's elapsed time, so 30 with 12 elapsed
     * gives 18; the result goes negative once elapsed exceeds the total.
     */
    public static int getDurationLeft(AdModel model, int i) {
        return i - model.getElapsedTime();
    }
}
