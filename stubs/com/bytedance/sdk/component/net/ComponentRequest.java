/* Stand-in for the event log's start-up request: tier limits, settings, upload router, current task and first items. */
package com.bytedance.sdk.component.net;

import com.bytedance.sdk.component.cache.AppConfig;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.stats.core.TaskRouter;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;

import java.util.ArrayList;
import java.util.List;

public class ComponentRequest {
    public CacheConfig appStrategy, webStrategy, fallbackStrategy, downloadStrategy, imageStrategy;
    public AppConfig settings;
    public TaskRouter interceptor;
    public Decryptor decryptor;
    public boolean enabled = true;
    public CacheItem submitItem;
    public List<CacheItem> requests = new ArrayList<>(), pendingRequests = new ArrayList<>();

    public CacheConfig getAppStrategy() { return appStrategy; }
    public CacheConfig getWebStrategy() { return webStrategy; }
    public CacheConfig getFallbackStrategy() { return fallbackStrategy; }
    public CacheConfig getDownloadStrategy() { return downloadStrategy; }
    public CacheConfig getImageStrategy() { return imageStrategy; }
    public AppConfig getSettings() { return settings; }
    public TaskRouter getInterceptor() { return interceptor; }
    public Decryptor getDecryptor() { return decryptor; }
    public boolean isEnabled() { return enabled; }
    public CacheItem getSubmitItem() { return submitItem; }
    public List<CacheItem> getRequests() { return requests; }
    public List<CacheItem> getPendingRequests() { return pendingRequests; }
}
