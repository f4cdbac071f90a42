// Stand-in for the ad SDK's storage helper: the app's cache folder.
package com.bytedance.sdk.openadsdk.utils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

public final class StorageUtils {
    public static String getCacheDirPath() {
        return AppContextHolder.getContext().getCacheDir().getAbsolutePath();
    }
}
