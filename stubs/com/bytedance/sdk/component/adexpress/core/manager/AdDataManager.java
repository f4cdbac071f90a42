/* Stand-in for the express-ad module's environment holder: the main-thread handler animations resume on. */
package com.bytedance.sdk.component.adexpress.core.manager;

import android.os.Handler;
import android.os.Looper;

public final class AdDataManager {
    public static final class Environment {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public Handler getHandler() { return handler; }
    }

    private static final AdDataManager INSTANCE = new AdDataManager();
    private volatile Environment environment;

    public static AdDataManager getInstance() { return INSTANCE; }

    public Environment getEnvironment() { return environment; }

    public void setEnvironment(Environment environment) { this.environment = environment; }
}
