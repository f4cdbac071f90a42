/*
 * Holds a package name and a cache directory path built around it. The static block and later
 * explicit calls replace both with the runtime context's package name.
 */
package com.bytedance.sdk.component.cache.db;

import com.bytedance.sdk.component.net.RuntimeConfig;
import overlay.Lookup;

public class CacheConfig {
    public static String packageName = Lookup.get("");

    public static String cacheDirPath = Lookup.get("") + packageName + Lookup.get("");


    static {
        initPackageName();
    }

    /**
     * Does nothing while the runtime context is null, so the defaults stay in place; calling it
     * again after a context is set rebuilds the path from the real package name.
     */
    public static void initPackageName() {
        if (RuntimeConfig.getInstance().getContext() != null) {
            packageName = RuntimeConfig.getInstance().getContext().getPackageName();
            cacheDirPath = Lookup.get("") + packageName + Lookup.get("");
        }
    }
}
