/* Stand-in for the express-ad module's config holder: the app context used when a caller passes none. */
package com.bytedance.sdk.component.adexpress.config;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.AdContext;

public final class AdDataManager {
    public static final class Config {
        public Context getContext() { return AdContext.getContext(); }
    }

    private static final AdDataManager INSTANCE = new AdDataManager();
    private final Config config = new Config();

    public static AdDataManager getInstance() { return INSTANCE; }

    public Config getConfig() { return config; }
}
