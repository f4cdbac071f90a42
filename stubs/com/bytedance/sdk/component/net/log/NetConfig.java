/* Stand-in for the event log's start-up request as the SDK builds it: router, tiers, task, storage and upload settings. */
package com.bytedance.sdk.component.net.log;

import com.bytedance.sdk.component.cache.AppConfig;
import com.bytedance.sdk.component.net.ComponentRequest;
import com.bytedance.sdk.component.net.Decryptor;
import com.bytedance.sdk.component.stats.core.TaskRouter;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;

public class NetConfig extends ComponentRequest {
    public boolean debug;
    public long uploadInterval;
    public int uploadBatchSize;

    public static class Builder {
        private final NetConfig config = new NetConfig();

        public Builder requester(TaskRouter router) { config.interceptor = router; return this; }
        public Builder primary(CacheConfig c) { config.appStrategy = c; return this; }
        public Builder secondary(CacheConfig c) { config.webStrategy = c; return this; }
        public Builder defaults(CacheConfig c) { config.fallbackStrategy = c; return this; }
        public Builder debug(boolean debug) { config.debug = debug; return this; }
        public Builder componentConfig(Decryptor task) { config.decryptor = task; return this; }
        public Builder database(AppConfig db) { config.settings = db; return this; }
        public Builder uploadInterval(long ms) { config.uploadInterval = ms; return this; }
        public Builder uploadBatchSize(int n) { config.uploadBatchSize = n; return this; }
        public NetConfig build() { return config; }
    }
}
