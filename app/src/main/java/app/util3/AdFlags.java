package app.util3;

import ads.mediation.DeviceState;
import ads2.AdTimings;
import app.text.AppInitializer;

public class AdFlags {

    public static boolean serverEnabled;
    public static boolean sensorAllowed;

    public static boolean isServerEnabledFlag() {
        boolean serverEnabled = checkServerEnabled();
        return serverEnabled;
    }

    public static boolean isSensorAllowedFlag() {
        boolean sensorAllowed = getServerEnabled();
        return sensorAllowed;
    }

    public static boolean isAdsReadyFlag() {
        boolean sensorAllowed = getSensorAllowed();
        return sensorAllowed;
    }

    public static boolean checkServerEnabled() {
        boolean connected = DeviceState.isNetworkOnline(AppInitializer.getApplication());
        return connected;
    }

    public static boolean getServerEnabled() {
        return serverEnabled;
    }

    public static boolean getSensorAllowed() {
        return sensorAllowed;
    }

    public synchronized static void refreshServerFlag() {
        computeServerEnabled();
    }

    public synchronized static void refreshSensorFlag() {
        computeSensorAllowed();
    }

    public static void computeSensorAllowed() {
        boolean sensorAllowed = AdTimeUtils.isAdAllowed() || !AdTimings.isEnabled();
        AdFlags.sensorAllowed = sensorAllowed;
    }

    public static void computeServerEnabled() {
        boolean serverEnabled = AdTimeUtils.isPolicyAccepted() || !AdTimings.isEnabled();
        AdFlags.serverEnabled = serverEnabled;
    }
}
