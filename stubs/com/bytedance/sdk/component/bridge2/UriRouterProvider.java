/* Stand-in for the event log's second cross-process route (by content URI); in one process calls are only logged. */
package com.bytedance.sdk.component.bridge2;

import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.utils.Logger;

import java.util.List;

public final class UriRouterProvider {
    public static void pingInit() { Logger.debug("router", "init"); }
    public static void pingQuiet() { Logger.debug("router", "ping"); }
    public static void dispatchRequest(CacheItem item) { Logger.debug("router", item); }
    public static void dispatchName(String name) { Logger.debug("router", name); }
    public static void dispatchBatch(String tag, List<String> urls, boolean clear) { Logger.debug("router", tag, urls); }
}
