package app.util3;

import app.ads.SettingsManager;
import app.text.AppInitializer;

public class AdTimeUtils {

    public static boolean isTrackingEnabled() {
        SettingsManager settingsManager = SettingsManager.getInstance(AppInitializer.getApplication());
        boolean trackingFlag = settingsManager.isTrackingFlagSet();
        return trackingFlag;
    }

    public static long getLastElapsedTime() {
        SettingsManager settingsManager = SettingsManager.getInstance(AppInitializer.getApplication());
        long lastTimeSpent = settingsManager.getLastElapsedValue();
        return lastTimeSpent;
    }

    public static long getFirstElapsedTime() {
        SettingsManager settingsManager = SettingsManager.getInstance(AppInitializer.getApplication());
        long thisSessionTimeSpent = settingsManager.getFirstElapsedValue();
        return thisSessionTimeSpent;
    }

    public static boolean isConsentRequired() {
        SettingsManager settingsManager = SettingsManager.getInstance(AppInitializer.getApplication());
        boolean locationIsOfInterest = settingsManager.isConsentFlagSet();
        return locationIsOfInterest;
    }

    public static boolean isAdAllowed() {
        SettingsManager settingsManager = SettingsManager.getInstance(AppInitializer.getApplication());
        boolean adFlag = settingsManager.isAdFlagSet();
        return adFlag;
    }

    public static boolean isConsentGranted() {
        boolean consentRequired = isConsentRequired();
        return consentRequired;
    }

    public static long getTotalDuration() {
        long lastElapsedTime = getLastElapsedTime();
        return lastElapsedTime;
    }

    public static long getSessionDuration() {
        long firstElapsedTime = getFirstElapsedTime();
        return firstElapsedTime;
    }

    public static boolean isPolicyAccepted() {
        boolean trackingEnabled = isTrackingEnabled();
        return trackingEnabled;
    }

    public static boolean isAdAllowedNow() {
        SettingsManager settingsManager = SettingsManager.getInstance(AppInitializer.getApplication());
        boolean consentFlag = settingsManager.isConsentFlagSet();
        return consentFlag;
    }
}
