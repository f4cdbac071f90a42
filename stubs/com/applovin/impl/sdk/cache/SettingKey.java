// Stand-in for the ad SDK's server setting keys under their descriptive name; the one key class is c.b_2.
package com.applovin.impl.sdk.cache;

import com.applovin.impl.sdk.c.b_2;

public class SettingKey<T> extends b_2<T> {
    public static final SettingKey<Boolean> OPEN_MEASUREMENT_ENABLED = new SettingKey<>("open_measurement_enabled", Boolean.TRUE);
    public static final SettingKey<String> OPEN_MEASUREMENT_PARTNER_NAME = new SettingKey<>("open_measurement_partner_name", "AppLovin");
    public static final SettingKey<Integer> integerSetting108 = new SettingKey<>("integerSetting108", 7);

    public SettingKey(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
