/* Stand-in for the bridge's rule configuration: cache size, rule storage, executor, URL filter. */
package com.bytedance.sdk.component.bridge;

import java.util.concurrent.Executor;

public interface InterceptConfig {
    int getCacheSize();

    Storage getStorage();

    Executor getExecutor();

    interface BridgeInterceptor {
        boolean matches(String url);

        boolean blocks(String url, String method);
    }

    interface Storage {
        void load(String key, EmptyCallback callback);

        void save(String key, String value);

        abstract class EmptyCallback {
            public void onLoaded(String value) {
            }
        }
    }
}
