/*
 * Holds four shared collaborators in one eagerly created instance for the whole process. The
 * fields are volatile, so a value set on one thread is seen by readers on others. Each getter
 * returns null until its setter has run.
 */
package com.bytedance.sdk.component.adexpress.manager;

import com.bytedance.sdk.component.dispatch.Dispatcher;

public class AdDataManager {

    private volatile CrashConfig pageCache;

    private volatile ExpressConfig packageCache;

    private volatile CacheInfo cacheInfo;

    private volatile Dispatcher dispatcher;

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static AdDataManager instance = new AdDataManager();

    private AdDataManager() {
    }

    public static AdDataManager getInstance() {
        return instance;
    }

    public CrashConfig getPageCache() {
        return pageCache;
    }

    public ExpressConfig getPackageCache() {
        return packageCache;
    }

    public CacheInfo getCacheInfo() {
        return cacheInfo;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public void setPageCache(CrashConfig pageCache) {
        this.pageCache = pageCache;
    }

    public void setPackageCache(ExpressConfig packageCache) {
        this.packageCache = packageCache;
    }

    public void setCacheInfo(CacheInfo cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

}
