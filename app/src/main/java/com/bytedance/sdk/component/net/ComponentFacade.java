/*
 * Static entry point that forwards each call to the shared ComponentController, so callers never
 * hold a controller themselves. init has to come first, because the other calls return early until
 * the controller has a Decryptor and context stored in RuntimeConfig.
 */
package com.bytedance.sdk.component.net;

import android.content.Context;

import com.bytedance.sdk.component.logging.LogHelper;
import com.bytedance.sdk.component.message.CacheItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import overlay.StringDecoder;

public class ComponentFacade {

    /**
     * Nothing in this code adds to this list, and getTasks returns the same list object rather
     * than a copy.
     */
    private static volatile List<ComponentTask> handlers = new ArrayList<>();

    /**
     * Checks the same Decryptor and context that the controller's guards test, but not the
     * executor, so a false result does not guarantee the calls will act.
     */
    public static boolean isConfigMissing() {
        return RuntimeConfig.getInstance().getCurrentTask() == null || RuntimeConfig.getInstance().getContext() == null;
    }

    public static void init(ComponentRequest request, Context context) {
        ComponentController.INSTANCE.initialize(request, context);
        LogHelper.traceInfo(StringDecoder.decode(""));
    }

    public static void pause() {
        ComponentController.INSTANCE.loadDeferred();
    }

    public static void resume() {
        ComponentController.INSTANCE.release();
    }

    /**
     * Clears the initialized flag first and then runs flush, which restarts the threads or sends
     * the mode's init ping.
     */
    public static void reset() {
        LogHelper.traceInfo(StringDecoder.decode(""));
        setActive(false);
        ComponentController.INSTANCE.flush();
    }

    public static List<ComponentTask> getTasks() {
        return handlers;
    }

    public static void submit(CacheItem submitItem) {
        ComponentController.INSTANCE.submitRequest(submitItem);
    }

    public static void preload(String url) {
        ComponentController.INSTANCE.preloadUrl(url);
    }

    public static void loadUrls(String tag, List<String> urls, boolean shouldClear) {
        // Passes null headers, which matter only when the batch takes the local path.
        loadUrlsWithHeaders(tag, urls, shouldClear, null);
    }

    public static void loadUrlsWithHeaders(String tag, List<String> urls, boolean shouldClear, Map<String, String> headers) {
        ComponentController.INSTANCE.loadUrlsMapped(tag, urls, shouldClear, headers);
    }

    public static void setActive(boolean enabled) {
        ComponentController.INSTANCE.setEnabledState(enabled);
    }
}
