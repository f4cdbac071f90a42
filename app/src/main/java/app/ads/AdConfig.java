/*
 * Each getter asks SettingsManager.getInstance(application) for a long on every call, so nothing
 * is cached. Boolean getters count any value above zero as on; the rest return the stored number
 * unconverted. Keys are decoded through util.StringDecoder, not the text.StringDecoder that
 * AdPolicy uses.
 */
package app.ads;

import app.text.AppInitializer;
import util.StringDecoder;

/**
 * The EYE popup's remote policy, read from the ad settings under keys that are hidden strings: loaded (enabled),
 * minimum seconds of use, remote/ads switches, the interval between popups, the most popups a day and the daily limit.
 */
public final class AdConfig {
    private AdConfig() {
    }

    private static SettingsManager settings() {
        return SettingsManager.getInstance(AppInitializer.getApplication());
    }

    public static boolean isLoaded() { return settings().getLong(StringDecoder.decode("")) > 0; }
    public static long getDelayMillis() { return settings().getLong(StringDecoder.decode("")); }
    public static boolean isRemoteEnabled() { return settings().getLong(StringDecoder.decode("")) > 0; }
    public static boolean isAdsEnabled() { return settings().getLong(StringDecoder.decode("")) > 0; }
    public static long getIntervalMillis() { return settings().getLong(StringDecoder.decode("")); }
    public static long getRetryMillis() { return settings().getLong(StringDecoder.decode("")); }
    public static long getDailyLimit() { return settings().getLong(StringDecoder.decode("")); }
}
