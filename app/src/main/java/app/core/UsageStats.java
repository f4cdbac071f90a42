package app.core;

/**
 * Remote ad-sampling settings: sampling paused, tracking on, a sync pending, the sample rate and bucket limit,
 * and the minimum seconds between a resume and a timed popup (session offset).
 */
public final class UsageStats {
    public static boolean paused;
    public static boolean trackingEnabled;
    public static boolean syncPending;
    public static long sampleRate;
    public static long bucketLimit;
    public static long sessionOffset;

    private UsageStats() {
    }

    public static boolean isPaused() { return paused; }
    public static boolean isTrackingEnabled() { return trackingEnabled; }
    public static boolean isSyncPending() { return syncPending; }
    public static long getSampleRate() { return sampleRate; }
    public static long getBucketLimit() { return bucketLimit; }
    public static long getSessionOffset() { return sessionOffset; }
}
