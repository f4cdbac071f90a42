// Stand-in for the ad SDK's memory watcher: keeps the last trim-memory level the system reported.
package com.applovin.impl.sdk;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public class MemoryManager implements ComponentCallbacks2 {
    private volatile int lastLevel = -1;
    public int getLastTrimMemoryLevel() { return lastLevel; }
    @Override public void onTrimMemory(int level) { lastLevel = level; }
    @Override public void onConfigurationChanged(Configuration c) { }
    @Override public void onLowMemory() { lastLevel = TRIM_MEMORY_COMPLETE; }
}
