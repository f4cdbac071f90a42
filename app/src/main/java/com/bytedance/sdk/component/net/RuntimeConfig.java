/*
 * Process-wide holder for the configuration that ComponentController.initialize writes and that
 * the routing checks read, plus thin forwarders to ThreadManager and EventDispatcher. Fields are
 * volatile so a value set on one thread is visible on the executors that read it later.
 * getInstance creates the singleton lazily under the class lock. getEngine builds its Strategy
 * lazily with double-checked locking on the same monitor.
 */
package com.bytedance.sdk.component.net;

import android.content.Context;

import com.bytedance.sdk.component.cache.AppConfig;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;
import com.bytedance.sdk.component.event.core.sender.EventDispatcher;
import com.bytedance.sdk.component.event.core.task.DefaultStrategy;
import com.bytedance.sdk.component.event.core.task.Strategy;
import com.bytedance.sdk.component.stats.core.TaskRouter;
import com.bytedance.sdk.component.stats.core.ThreadManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RuntimeConfig {

    /**
     * Written by ComponentController.setEnabledState; it is separate from enabled, which is what
     * the routing checks read.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private volatile boolean enabled;
    private volatile Context context;
    private volatile CacheConfig appStrategy;
    private volatile CacheConfig webStrategy;
    private volatile CacheConfig downloadStrategy;
    private volatile CacheConfig imageStrategy;
    private volatile CacheConfig fallbackStrategy;
    private volatile AppConfig settings;
    private volatile TaskRouter interceptor;
    private volatile Decryptor currentTask;
    /**
     * Nothing in this code assigns this map, so getInterceptors returns null unless it is set from
     * elsewhere.
     */
    private volatile Map<Integer, TaskRouter> interceptors;

    private static RuntimeConfig instance = null;
    /**
     * Volatile so the unlocked first check in getEngine never sees a partly built DefaultStrategy.
     */
    private static volatile Strategy engine;

    private RuntimeConfig() {}

    /**
     * The second null check inside the lock keeps two racing threads from each creating an engine;
     * after the first call, reads take no lock.
     */
    public static Strategy getEngine() {
        if (engine == null) {
            synchronized (RuntimeConfig.class) {
                if (engine == null) {
                    engine = new DefaultStrategy();
                }
            }
        }
        return engine;
    }

    /**
     * Locks the class object for each call, which is the same monitor getEngine uses while it
     * creates the engine.
     */
    public static synchronized RuntimeConfig getInstance() {
        if (instance == null) {
            instance = new RuntimeConfig();
        }
        return instance;
    }


    public boolean isInitialized() {
        return initialized.get();
    }

    public boolean isEnabled() {
        return enabled;
    }


    public Map<Integer, TaskRouter> getInterceptors() {
        return interceptors;
    }

    public AppConfig getSettings() {
        return settings;
    }

    public Context getContext() {
        return context;
    }

    public TaskRouter getInterceptor() {
        return interceptor;
    }

    /**
     * ComponentController.loadDeferred calls this on the local path; resumeDownloads is its
     * counterpart, reached through flush.
     */
    public void pauseDownloads() {
        ThreadManager.instance.stopThreads();
    }

    public CacheConfig getFallbackStrategy() {
        return fallbackStrategy;
    }

    public void resumeDownloads() {
        ThreadManager.instance.initThreads();
    }


    public CacheConfig getAppStrategy() {
        return appStrategy;
    }

    public CacheConfig getWebStrategy() {
        return webStrategy;
    }

    public CacheConfig getDownloadStrategy() {
        return downloadStrategy;
    }

    public CacheConfig getImageStrategy() {
        return imageStrategy;
    }

    public Decryptor getCurrentTask() {
        return currentTask;
    }


    public void setInitialized(boolean initialized) {
        this.initialized.set(initialized);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWebStrategy(CacheConfig webStrategy) {
        this.webStrategy = webStrategy;
    }

    public void setDownloadStrategy(CacheConfig downloadStrategy) {
        this.downloadStrategy = downloadStrategy;
    }

    public void setSettings(AppConfig settings) {
        this.settings = settings;
    }

    public void setAppStrategy(CacheConfig appStrategy) {
        this.appStrategy = appStrategy;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setInterceptor(TaskRouter interceptor) {
        this.interceptor = interceptor;
    }

    public void setFallbackStrategy(CacheConfig fallbackStrategy) {
        this.fallbackStrategy = fallbackStrategy;
    }

    public void setImageStrategy(CacheConfig imageStrategy) {
        this.imageStrategy = imageStrategy;
    }


    public void setCurrentTask(Decryptor currentTask) {
        this.currentTask = currentTask;
    }

    /**
     * Null items are ignored. Otherwise the item is stamped with the current wall-clock time in
     * milliseconds and queued with its own priority, so a later item can run before an earlier
     * one.
     */
    public void submitRequest(CacheItem result) {
        if (result == null) {
            return;
        }
        result.setStartTime(System.currentTimeMillis());
        ThreadManager.instance.enqueue(result, result.getPriority());
    }

    public void preloadUrl(String url) {
        EventDispatcher.getInstance().preload(url);
    }

    /**
     * The headers map is passed through as given, including null when the caller used loadUrls.
     */
    public void loadUrls(String tag, List<String> urls, boolean shouldClear, Map<String, String> headers) {
        EventDispatcher.getInstance().loadUrls(tag, urls, shouldClear, headers);
    }
}
