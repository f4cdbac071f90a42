package ads7;

/**
 * The DRINK popup's remote policy: enabled, minimum seconds of use, prefetch/fallback switches, the daily threshold,
 * and the window (seconds before/after) around each slot of the schedule. Defaults: off.
 */
public final class AdPolicy {
    public static boolean policyEnabled;
    public static long minSeconds;
    public static boolean prefetch;
    public static boolean fallback;
    public static long threshold;
    public static long beforeSeconds;
    public static long afterSeconds;

    private AdPolicy() {
    }

    public static boolean isPolicyEnabled() { return policyEnabled; }
    public static long getMinSeconds() { return minSeconds; }
    public static boolean isPrefetch() { return prefetch; }
    public static boolean isFallback() { return fallback; }
    public static long getThreshold() { return threshold; }
    public static long getBeforeSeconds() { return beforeSeconds; }
    public static long getAfterSeconds() { return afterSeconds; }
}
