package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;

import app.text.AppInitializer;

/** The cached ad-sampling state: in sample (consent granted), first launch, the sample rate and bucket it was drawn for. */
public final class AdSettings2 {
    private static final String PREFS = "ad_sampling";

    private AdSettings2() {
    }

    private static SharedPreferences prefs() {
        return AppInitializer.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isConsentGrantedCached() { return prefs().getBoolean("granted", false); }
    public static boolean isFirstLaunch() { return !prefs().contains("granted"); }
    public static long getCachedSampleRate() { return prefs().getLong("rate", 0L); }
    public static long getCachedBucket() { return prefs().getLong("bucket", 0L); }
    public static void setConsentGranted(boolean granted) { prefs().edit().putBoolean("granted", granted).apply(); }
    public static void setSampleRate(long rate) { prefs().edit().putLong("rate", rate).apply(); }
    public static void setBucket(long bucket) { prefs().edit().putLong("bucket", bucket).apply(); }
}
