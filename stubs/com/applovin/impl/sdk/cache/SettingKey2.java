// Stand-in for the ad SDK's local preference keys under their descriptive name; the one key class is c.d.
package com.applovin.impl.sdk.cache;

import com.applovin.impl.sdk.c.d;

public class SettingKey2<T> extends d<T> {
    public static final SettingKey2<Boolean> booleanSetting2 = new SettingKey2<>("booleanSetting2", Boolean.class);
    public static final SettingKey2<Boolean> booleanSetting3 = new SettingKey2<>("booleanSetting3", Boolean.class);
    public static final SettingKey2<Boolean> booleanSetting4 = new SettingKey2<>("booleanSetting4", Boolean.class);
    public static final SettingKey2<Boolean> booleanSetting6 = new SettingKey2<>("booleanSetting6", Boolean.class);
    public static final SettingKey2<Boolean> booleanSetting8 = new SettingKey2<>("booleanSetting8", Boolean.class);
    public static final SettingKey2<Boolean> booleanSetting9 = new SettingKey2<>("booleanSetting9", Boolean.class);
    public static final SettingKey2<Boolean> booleanSetting10 = new SettingKey2<>("booleanSetting10", Boolean.class);
    public static final SettingKey2<Boolean> consentFlag = new SettingKey2<>("consentFlag", Boolean.class);
    public static final SettingKey2<String> stringSetting15 = new SettingKey2<>("stringSetting15", String.class);

    public SettingKey2(String name, Class<T> type) {
        super(name, type);
    }

    public String getName() { return a(); }
}
