// Stand-in for the ad SDK's server settings: per-scene log sampling rates (percent; a scene not set logs all).
package com.bytedance.sdk.openadsdk.core.settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    private final Map<String, Integer> samplingRates = new ConcurrentHashMap<>();

    public static SettingsManager getInstance() { return INSTANCE; }

    /** Slots whose videos show the skip button. */
    public final java.util.Set<String> skipSlots = new java.util.concurrent.CopyOnWriteArraySet<>();

    public boolean shouldShowSkip(String slot) { return skipSlots.contains(slot); }

    /** How events go up: 3 = stats form only, 2 = stats form then plain, else plain (set by the server's settings). */
    public volatile int requestMode;

    public int getRequestMode() { return requestMode; }

    public int getSamplingRate(String scene) {
        Integer rate = scene == null ? null : samplingRates.get(scene);
        return rate == null ? 100 : rate;
    }

    public void setSamplingRate(String scene, int percent) { samplingRates.put(scene, percent); }

    private final SdkSettings sdkSettings = new SdkSettings();
    private volatile int screenshotSampleRate;

    public SdkSettings getSdkSettings() { return sdkSettings; }

    /** Percent of landing pages screenshotted; none unless set. */
    public int getScreenshotSampleRate() { return screenshotSampleRate; }

    public void setScreenshotSampleRate(int percent) { screenshotSampleRate = percent; }
}
