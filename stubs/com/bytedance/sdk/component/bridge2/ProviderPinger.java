/* Stand-in for the event log's hand-over to the main process through its provider; in one process there is no other side, so calls are only logged. */
package com.bytedance.sdk.component.bridge2;

import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.utils.Logger;

import java.util.List;

public final class ProviderPinger {
    public static void pingInit() { Logger.debug("provider", "init"); }
    public static void pingSimple() { Logger.debug("provider", "ping"); }
    public static void reportRequest(CacheItem item) { Logger.debug("provider", item); }
    public static void reportName(String name) { Logger.debug("provider", name); }
    public static void reportBatch(String tag, List<String> urls, boolean clear) { Logger.debug("provider", tag, urls); }
}
