// Stand-in for the ad SDK's server setting keys under their descriptive name; the one key class is c.b_2.
package com.applovin.impl.sdk.cache;

import com.applovin.impl.sdk.c.b_2;

public class SettingKey<T> extends b_2<T> {
    public static final SettingKey<Boolean> OPEN_MEASUREMENT_ENABLED = new SettingKey<>("open_measurement_enabled", Boolean.TRUE);
    public static final SettingKey<String> OPEN_MEASUREMENT_PARTNER_NAME = new SettingKey<>("open_measurement_partner_name", "AppLovin");
    public static final SettingKey<Integer> integerSetting108 = new SettingKey<>("integerSetting108", 7);
    public static final SettingKey<Integer> BANNER_WIDTH = new SettingKey<>("banner_width", 320);
    public static final SettingKey<Integer> BANNER_HEIGHT = new SettingKey<>("banner_height", 50);
    public static final SettingKey<Integer> MREC_WIDTH = new SettingKey<>("mrec_width", 300);
    public static final SettingKey<Integer> MREC_HEIGHT = new SettingKey<>("mrec_height", 250);
    public static final SettingKey<Integer> LEADER_WIDTH = new SettingKey<>("leader_width", 728);
    public static final SettingKey<Integer> LEADER_HEIGHT = new SettingKey<>("leader_height", 90);
    public static final SettingKey<Integer> NATIVE_WIDTH = new SettingKey<>("native_width", 360);
    public static final SettingKey<Integer> NATIVE_HEIGHT = new SettingKey<>("native_height", 120);
    public static final SettingKey<Integer> RATIO_PERCENT = new SettingKey<>("ratio_percent", 100);
    public static final SettingKey<Long> TIMEOUT_MS = new SettingKey<>("timeout_ms", 10000L);
    public static final SettingKey<Long> AD_TIMEOUT_MS = new SettingKey<>("ad_timeout_ms", 30000L);
    public static final SettingKey<Integer> MUTE_STATE = new SettingKey<>("mute_state", 2);

    public SettingKey(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
