/*
 * Starts the image loader's HTTP client and later stops remote config, gated by the settings
 * switch and an available application context. init uses sdkInited as a guard so that repeat calls
 * do nothing after a success. release runs only after a successful init and stops remote config
 * for componentId, but leaves sdkInited set.
 */
package com.bytedance.sdk.openadsdk.core.init;

import android.content.Context;

import com.bytedance.sdk.component.cache2.RemoteConfigManager;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.support.DeviceInfoProvider;
import com.bytedance.sdk.openadsdk.support.ImageLoader;

import overlay.StringDecoder;

public class SdkInitializer {
    /**
     * Parsed once when the class loads; only release uses it.
     */
    private static final int componentId = Integer.parseInt(StringDecoder.decode(""));
    public static boolean sdkInited = false;

    public static void init() {
        if (!AppContextHolder.getSettings().isEnabled()) {
            return;
        }
        if (sdkInited) {
            return;
        }
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }

        try {
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));

            DeviceInfoProvider deviceInfo = new DeviceInfoProvider(context);
            // The client is initialized with device info before start is called, and start is told
            // whether this is the main process.
            ImageLoader.getInstance().getHttpClient().initialize(context, true, deviceInfo);

            ImageLoader.getInstance().getHttpClient().start(context, MultiProcessChecker.isMainProcess());
            // Set only after both calls succeed, so a thrown exception leaves it false and a later
            // init retries.
            sdkInited = true;
        } catch (Exception exception) {
            // Only the exception's message is logged, not its stack trace.
            Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), exception.getMessage());
        }
    }

    public static void release() {
        if (!sdkInited) {
            return;
        }
        if (!AppContextHolder.getSettings().isEnabled()) {
            return;
        }
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        RemoteConfigManager.stop(context, componentId);
    }
}
