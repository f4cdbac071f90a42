/*
 * Resolves size, aspect ratio, timing and timeout values for a mediated ad, each read from a local
 * parameter whose fallback is either an SDK setting or a sentinel. Width and height pick their SDK
 * default by the ad's format, and any format outside the four listed gets 0 with no lookup at all.
 * The three timing getters use -1 to mean not set, which hasCustomTiming relies on.
 */
package com.applovin.impl.mediation.ads;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.AdapterInfo;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.mediation.MaxAdFormat;

import java.util.Map;

import org.json.JSONObject;

import overlay.StringDecoder;

public abstract class MediationAdConfig
        extends MediatedAd {

    public MediationAdConfig(int adType,
                             Map<String, Object> customParameters,
                             JSONObject serverParameters,
                             JSONObject localExtraParameters,
                             @Nullable AdapterInfo adapterInfo,
                             SdkContext sdk) {
        super(adType, customParameters, serverParameters, localExtraParameters, adapterInfo, sdk);
    }

    /**
     * Maps the format to its default-width setting, which a local value under a fixed key
     * overrides; for example, a BANNER with no local override returns the BANNER_WIDTH setting.
     */
    public int getWidth() {
        final MaxAdFormat adFormat = getFormat();
        final SettingKey<Integer> settingKey;
        if (adFormat == MaxAdFormat.BANNER) {
            settingKey = SettingKey.BANNER_WIDTH;
        } else if (adFormat == MaxAdFormat.MREC) {
            settingKey = SettingKey.MREC_WIDTH;
        } else if (adFormat == MaxAdFormat.LEADER) {
            settingKey = SettingKey.LEADER_WIDTH;
        } else if (adFormat == MaxAdFormat.NATIVE) {
            settingKey = SettingKey.NATIVE_WIDTH;
        } else {
            settingKey = null;
        }

        if (settingKey != null) {
            return getLocalInt(StringDecoder.decode(""), sdk.getSetting(settingKey));
        }

        // Formats with no size setting report 0 without reading the local key, so a local width is
        // ignored for them.
        return 0;
    }

    /**
     * Uses the same format mapping as getWidth, with the height settings.
     */
    public int getHeight() {
        final MaxAdFormat adFormat = getFormat();
        final SettingKey<Integer> settingKey;
        if (adFormat == MaxAdFormat.BANNER) {
            settingKey = SettingKey.BANNER_HEIGHT;
        } else if (adFormat == MaxAdFormat.MREC) {
            settingKey = SettingKey.MREC_HEIGHT;
        } else if (adFormat == MaxAdFormat.LEADER) {
            settingKey = SettingKey.LEADER_HEIGHT;
        } else if (adFormat == MaxAdFormat.NATIVE) {
            settingKey = SettingKey.NATIVE_HEIGHT;
        } else {
            settingKey = null;
        }

        if (settingKey != null) {
            return getLocalInt(StringDecoder.decode(""), sdk.getSetting(settingKey));
        }

        return 0;
    }

    public float getRatio() {
        // The SDK setting is a percentage, so dividing by 100.0f turns 75 into 0.75 before it
        // becomes the fallback.
        return getLocalFloat(StringDecoder.decode(""), sdk.getSetting(SettingKey.RATIO_PERCENT) / 100.0f);
    }

    public int getSettleDelay() {
        // -1 means no settle delay was given.
        return getLocalInt(StringDecoder.decode(""), -1);
    }

    public float getLoadTimeout() {
        return getLocalFloat(StringDecoder.decode(""), -1);
    }

    public float getRefreshRate() {
        return getLocalFloat(StringDecoder.decode(""), -1);
    }

    /**
     * True as soon as any one of the three timing values is zero or more; all three at -1, whether
     * absent or stored as -1, means no custom timing.
     */
    public boolean hasCustomTiming() {
        return getSettleDelay() >= 0 || getLoadTimeout() >= 0 || getRefreshRate() >= 0;
    }

    public long getTimeoutMs() {
        // The local value wins; otherwise the SDK TIMEOUT_MS setting applies.
        return getLocalLong(StringDecoder.decode(""), sdk.getSetting(SettingKey.TIMEOUT_MS));
    }
}
