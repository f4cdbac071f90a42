// Stand-in for the ad SDK's session statistics view over the in-tree StatsManager: a session start and metric resets.
package com.applovin.impl.sdk.tracking;

import com.applovin.impl.sdk.SdkContext;

public class StatsTracker extends StatsManager {
    private volatile long sessionStartMillis;
    public StatsTracker(SdkContext sdk) { super(sdk); }
    public void startSession() { sessionStartMillis = System.currentTimeMillis(); }
    public long getSessionStartMillis() { return sessionStartMillis; }
    public void resetMetric(TrackedMetric metric) { resetCount(metric); }
}
