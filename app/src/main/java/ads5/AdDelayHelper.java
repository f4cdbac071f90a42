/*
 * scheduleAd stamps the click time in a static field, and getAdWaitTime counts down from it;
 * before any click it returns 0.
 */
package ads5;

/** After a click on a native ad, the ad stays on screen a while (30 s) before it may be replaced. */
public final class AdDelayHelper {
    static final long WAIT_MILLIS = 30_000L;
    private static long clickedAt;

    private AdDelayHelper() {
    }

    public static void scheduleAd() {
        clickedAt = System.currentTimeMillis();
    }

    /** How long the clicked ad still stays (0 when it need not). */
    public static long getAdWaitTime() {
        if (clickedAt == 0L) return 0L;
        // Example: a click 12 s ago gives clickedAt + 30000 - now = 18000 ms; after 30 s, max
        // clamps the result to 0.
        return Math.max(0L, clickedAt + WAIT_MILLIS - System.currentTimeMillis());
    }
}
