// Stand-in for the ad SDK's VAST tracker under its short name; the one tracker class is VastTracker, which implements this.
package com.applovin.impl.vast;

public interface k_2 {
    /** Whether the tracker fires at this play position. */
    default boolean a(long videoOffsetSeconds, int percentPlayed) {
        return ((VastTracker) this).shouldFire(videoOffsetSeconds, percentPlayed);
    }

    /** The tracker URL. */
    default String b() { return ((VastTracker) this).getUrl(); }
}
