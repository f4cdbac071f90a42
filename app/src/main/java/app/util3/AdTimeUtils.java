/*
 * Static helpers that read ad and consent settings: the first five each look up the
 * SettingsManager for the application held by AppInitializer and return one stored flag or long
 * value. Four later methods only return another helper's result, so changing a base method changes
 * its alias too; isAdAllowedNow reads the settings itself.
 */
package app.util3;

import app.ads.SettingsManager;
import app.text.AppInitializer;

public class AdTimeUtils {

    public static boolean isTrackingEnabled() {
        // Nothing is cached here; each call asks SettingsManager.getInstance again, so
        // AppInitializer must already hold the application before any helper runs.
        SettingsManager settingsManager = SettingsManager.getInstance(AppInitializer.getApplication());
        return settingsManager.isTrackingFlagSet();
    }

    public static long getLastElapsedTime() {
        SettingsManager settingsManager = SettingsManager.getInstance(AppInitializer.getApplication());
        return settingsManager.getLastElapsedValue();
    }

    public static long getFirstElapsedTime() {
        SettingsManager settingsManager = SettingsManager.getInstance(AppInitializer.getApplication());
        return settingsManager.getFirstElapsedValue();
    }

    public static boolean isConsentRequired() {
        SettingsManager settingsManager = SettingsManager.getInstance(AppInitializer.getApplication());
        return settingsManager.isConsentFlagSet();
    }

    public static boolean isAdAllowed() {
        SettingsManager settingsManager = SettingsManager.getInstance(AppInitializer.getApplication());
        return settingsManager.isAdFlagSet();
    }

    public static boolean isConsentGranted() {
        return isConsentRequired();
    }

    public static long getTotalDuration() {
        return getLastElapsedTime();
    }

    public static long getSessionDuration() {
        return getFirstElapsedTime();
    }

    public static boolean isPolicyAccepted() {
        return isTrackingEnabled();
    }

    public static boolean isAdAllowedNow() {
        SettingsManager settingsManager = SettingsManager.getInstance(AppInitializer.getApplication());
        return settingsManager.isConsentFlagSet();
    }
}
