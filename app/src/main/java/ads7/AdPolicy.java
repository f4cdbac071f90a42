/*
 * Every getter reads a long from SettingsManager.getInstance(application) on each call, so nothing
 * is cached and a changed setting shows at the next call. The boolean getters treat any positive
 * value as on and zero or below as off. The others return the number as stored. Keys are produced
 * by text.StringDecoder.decode.
 */
package ads7;

import app.ads.SettingsManager;
import app.text.AppInitializer;
import text.StringDecoder;

/**
 * The DRINK popup's remote policy, read from the ad settings under keys that are hidden strings: enabled, minimum
 * seconds of use, prefetch/fallback switches, the daily threshold, and the window (seconds before/after) around each
 * slot of the schedule.
 */
public final class AdPolicy {
    private AdPolicy() {
    }

    private static SettingsManager settings() {
        return SettingsManager.getInstance(AppInitializer.getApplication());
    }

    public static boolean isPolicyEnabled() { return settings().getLong(StringDecoder.decode("")) > 0; }
    public static long getMinSeconds() { return settings().getLong(StringDecoder.decode("")); }
    public static boolean isPrefetch() { return settings().getLong(StringDecoder.decode("")) > 0; }
    public static boolean isFallback() { return settings().getLong(StringDecoder.decode("")) > 0; }
    public static long getThreshold() { return settings().getLong(StringDecoder.decode("")); }
    public static long getBeforeSeconds() { return settings().getLong(StringDecoder.decode("")); }
    public static long getAfterSeconds() { return settings().getLong(StringDecoder.decode("")); }
}
