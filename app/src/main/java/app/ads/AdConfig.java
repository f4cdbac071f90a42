package app.ads;

/**
 * The EYE popup's remote policy: loaded (enabled), minimum seconds of use, remote/ads switches, the interval between
 * popups, the most popups a day and the daily limit. Defaults: off.
 */
public final class AdConfig {
    public static boolean loaded;
    public static long delayMillis;
    public static boolean remoteEnabled;
    public static boolean adsEnabled;
    public static long intervalMillis;
    public static long retryMillis;
    public static long dailyLimit;
    public static long maxAdAge;

    private AdConfig() {
    }

    public static boolean isLoaded() { return loaded; }
    public static long getDelayMillis() { return delayMillis; }
    public static boolean isRemoteEnabled() { return remoteEnabled; }
    public static boolean isAdsEnabled() { return adsEnabled; }
    public static long getIntervalMillis() { return intervalMillis; }
    public static long getRetryMillis() { return retryMillis; }
    public static long getDailyLimit() { return dailyLimit; }
    public static long getMaxAdAge() { return maxAdAge; }
}
