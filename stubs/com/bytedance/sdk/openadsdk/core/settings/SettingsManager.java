// Stand-in for the ad SDK's server settings: per-scene log sampling rates (percent; a scene not set logs all).
package com.bytedance.sdk.openadsdk.core.settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    private final Map<String, Integer> samplingRates = new ConcurrentHashMap<>();

    public static SettingsManager getInstance() { return INSTANCE; }

    /** Slots whose videos show the skip button: none. */
    public boolean shouldShowSkip(String slot) { return false; }

    /** How events go up: 3 = stats form only, 2 = stats form then plain, else plain (here always plain). */
    public int getRequestMode() { return 0; }

    public int getSamplingRate(String scene) {
        Integer rate = scene == null ? null : samplingRates.get(scene);
        return rate == null ? 100 : rate;
    }

    public void setSamplingRate(String scene, int percent) { samplingRates.put(scene, percent); }

    private final SdkSettings sdkSettings = new SdkSettings();

    public SdkSettings getSdkSettings() { return sdkSettings; }

    /** Percent of landing pages screenshotted: none. */
    public int getScreenshotSampleRate() { return 0; }
}
