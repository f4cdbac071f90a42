/*
 * Keeps two cached ad-gating flags: the refresh methods recompute them under the class lock from
 * AdTimeUtils and AdTimings, and the getters return the cached values, which stay false until a
 * refresh runs. The network check is read live each call instead.
 */
package app.util3;

import ads.mediation.DeviceState;
import ads2.AdTimings;
import app.text.AppInitializer;

public class AdFlags {

    public static boolean serverEnabled;
    public static boolean sensorAllowed;

    public static boolean isServerEnabledFlag() {
        return checkServerEnabled();
    }

    public static boolean isSensorAllowedFlag() {
        // Returns the cached serverEnabled value, which changes only through refreshServerFlag.
        return getServerEnabled();
    }

    public static boolean isAdsReadyFlag() {
        return getSensorAllowed();
    }

    public static boolean checkServerEnabled() {
        return DeviceState.isNetworkOnline(AppInitializer.getApplication());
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
        // While AdTimings is disabled the flag is true whatever isAdAllowed returns.
        AdFlags.sensorAllowed = AdTimeUtils.isAdAllowed() || !AdTimings.isEnabled();
    }

    public static void computeServerEnabled() {
        AdFlags.serverEnabled = AdTimeUtils.isPolicyAccepted() || !AdTimings.isEnabled();
    }
}
