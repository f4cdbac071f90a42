/*
 * Static read-only accessors that map ad-facing setting names onto values held by the
 * SettingsManager singleton for the application context. Each call fetches the singleton again, so
 * this class keeps no state, and several getters simply delegate to other getters here.
 */
package ads.mediation;

import app.ads.SettingsManager;

import app.ads2.AdSettings2;

import app.text.AppInitializer;

public class AdConfig {

    public static boolean isAdsEnabled() {
        return SettingsManager.getInstance(AppInitializer.getApplication()).isNotified();
    }

    public static long getSessionTimeout() {
        long l;
        // Cached consent decides which stored value comes back: when consent is granted,
        // flushSession's result is used, otherwise getLastSessionTime's.
        if (AdSettings2.isConsentGrantedCached()) {
            l = SettingsManager.getInstance(AppInitializer.getApplication()).flushSession();
        } else {
            l = SettingsManager.getInstance(AppInitializer.getApplication()).getLastSessionTime();
        }
        return l;
    }

    public static long getRefreshInterval() {
        // Gives the same value as getLoadDelay, which is the manager's last-seen time.
        return getLoadDelay();
    }

    public static long getMaxAdAge() {
        return SettingsManager.getInstance(AppInitializer.getApplication()).getLastVisit();
    }

    public static int getRetryCount() {
        return SettingsManager.getInstance(AppInitializer.getApplication()).getRunCount();
    }

    public static long getLastShownTime() {
        return SettingsManager.getInstance(AppInitializer.getApplication()).getLastActiveTime();
    }

    public static boolean isConfigEnabled() {
        // Alias of isAdsEnabled, so both follow the manager's isNotified flag.
        return isAdsEnabled();
    }

    public static boolean isBannerEnabled() {
        return SettingsManager.getInstance(AppInitializer.getApplication()).isTracked();
    }

    public static boolean isInterstitialEnabled() {
        return SettingsManager.getInstance(AppInitializer.getApplication()).isCounted();
    }

    public static boolean isNativeEnabled() {
        return SettingsManager.getInstance(AppInitializer.getApplication()).hasPreferredContext();
    }

    public static long getLoadDelay() {
        return SettingsManager.getInstance(AppInitializer.getApplication()).getLastSeenTime();
    }
}
