/* Stand-in for the express-ad module's config holder: the host config (app context, WebView pool size). */
package com.bytedance.sdk.component.adexpress.config;

public final class AdDataManager {
    private static final AdDataManager INSTANCE = new AdDataManager();
    private final ExpressConfig config = new ExpressConfig();

    public static AdDataManager getInstance() { return INSTANCE; }

    public ExpressConfig getConfig() { return config; }
}
