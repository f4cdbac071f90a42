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

    public static final SettingKey<Boolean> SEND_USER_IDENTIFIER = new SettingKey<>("SEND_USER_IDENTIFIER", Boolean.FALSE);
    public static final SettingKey<Boolean> SEND_INSTALLATION_ID = new SettingKey<>("SEND_INSTALLATION_ID", Boolean.FALSE);
    public static final SettingKey<Boolean> SEND_SESSION_ID = new SettingKey<>("SEND_SESSION_ID", Boolean.FALSE);
    public static final SettingKey<Boolean> PARAMETERS_IN_POST_BODY = new SettingKey<>("PARAMETERS_IN_POST_BODY", Boolean.FALSE);
    public static final SettingKey<Boolean> FORCE_PARAMETERS_IN_BODY = new SettingKey<>("FORCE_PARAMETERS_IN_BODY", Boolean.FALSE);
    public static final SettingKey<Boolean> COMPRESS_POSTBACK_BODY = new SettingKey<>("COMPRESS_POSTBACK_BODY", Boolean.FALSE);
    public static final SettingKey<Boolean> skipRetryDelayOnFallback = new SettingKey<>("skipRetryDelayOnFallback", Boolean.FALSE);
    public static final SettingKey<Boolean> typedTaskQueuesEnabled = new SettingKey<>("typedTaskQueuesEnabled", Boolean.FALSE);
    public static final SettingKey<Boolean> RESOURCE_CACHING_ENABLED = new SettingKey<>("RESOURCE_CACHING_ENABLED", Boolean.FALSE);
    public static final SettingKey<Boolean> booleanSetting112 = new SettingKey<>("booleanSetting112", Boolean.FALSE);
    public static final SettingKey<Boolean> booleanSetting92 = new SettingKey<>("booleanSetting92", Boolean.FALSE);
    public static final SettingKey<Boolean> booleanSetting80 = new SettingKey<>("booleanSetting80", Boolean.FALSE);
    public static final SettingKey<Boolean> booleanSetting73 = new SettingKey<>("booleanSetting73", Boolean.FALSE);
    public static final SettingKey<Boolean> booleanSetting76 = new SettingKey<>("booleanSetting76", Boolean.FALSE);
    public static final SettingKey<Boolean> booleanSetting78 = new SettingKey<>("booleanSetting78", Boolean.FALSE);
    public static final SettingKey<Boolean> booleanSetting121 = new SettingKey<>("booleanSetting121", Boolean.FALSE);
    public static final SettingKey<Boolean> booleanSetting66 = new SettingKey<>("booleanSetting66", Boolean.FALSE);
    public static final SettingKey<Boolean> booleanSetting113 = new SettingKey<>("booleanSetting113", Boolean.FALSE);
    public static final SettingKey<Boolean> booleanSetting109 = new SettingKey<>("booleanSetting109", Boolean.FALSE);
    public static final SettingKey<Boolean> RUN_SEQUENTIALLY = new SettingKey<>("RUN_SEQUENTIALLY", Boolean.FALSE);
    public static final SettingKey<Boolean> booleanSetting115 = new SettingKey<>("booleanSetting115", Boolean.FALSE);
    public static final SettingKey<Boolean> booleanSetting82 = new SettingKey<>("booleanSetting82", Boolean.FALSE);
    public static final SettingKey<Integer> integerSetting96 = new SettingKey<>("integerSetting96", 0);
    public static final SettingKey<Boolean> uiThreadInitEnabled = new SettingKey<>("uiThreadInitEnabled", Boolean.FALSE);
    public static final SettingKey<Boolean> failureHandlingEnabled = new SettingKey<>("failureHandlingEnabled", Boolean.FALSE);
    public static final SettingKey<Boolean> followUpEnabled = new SettingKey<>("followUpEnabled", Boolean.FALSE);
    public static final SettingKey<Integer> POSTBACK_RETRY_POLICY = new SettingKey<>("POSTBACK_RETRY_POLICY", 0);
    public static final SettingKey<Integer> vastWrapperLimit = new SettingKey<>("vastWrapperLimit", 0);
    public static final SettingKey<Integer> vastMaxResponseLength = new SettingKey<>("vastMaxResponseLength", 0);
    public static final SettingKey<Integer> REWARD_RETRY_ATTEMPTS = new SettingKey<>("REWARD_RETRY_ATTEMPTS", 0);
    public static final SettingKey<Integer> integerSetting62 = new SettingKey<>("integerSetting62", 0);
    public static final SettingKey<Integer> integerSetting63 = new SettingKey<>("integerSetting63", 0);
    public static final SettingKey<Integer> integerSetting61 = new SettingKey<>("integerSetting61", 0);
    public static final SettingKey<Integer> integerSetting94 = new SettingKey<>("integerSetting94", 0);
    public static final SettingKey<Integer> integerSetting64 = new SettingKey<>("integerSetting64", 0);
    public static final SettingKey<Integer> integerSetting97 = new SettingKey<>("integerSetting97", 0);
    public static final SettingKey<Integer> VAST_RETRY_ATTEMPTS = new SettingKey<>("VAST_RETRY_ATTEMPTS", 0);
    public static final SettingKey<Integer> VAST_TIMEOUT_MILLIS = new SettingKey<>("VAST_TIMEOUT_MILLIS", 0);
    public static final SettingKey<Long> followUpDelayMillis = new SettingKey<>("followUpDelayMillis", 0L);
    public static final SettingKey<String> AD_PRIMARY_URL = new SettingKey<>("AD_PRIMARY_URL", "");
    public static final SettingKey<String> AD_BACKUP_URL = new SettingKey<>("AD_BACKUP_URL", "");
    public static final SettingKey<String> POSTBACK_PRIMARY_URL = new SettingKey<>("POSTBACK_PRIMARY_URL", "");
    public static final SettingKey<String> POSTBACK_FALLBACK_URL = new SettingKey<>("POSTBACK_FALLBACK_URL", "");
    public static final SettingKey<String> stringSetting14 = new SettingKey<>("stringSetting14", "");
    public static final SettingKey<String> stringSetting15 = new SettingKey<>("stringSetting15", "");
    public static final SettingKey<String> stringSetting6 = new SettingKey<>("stringSetting6", "");
    public static final SettingKey<String> stringSetting42 = new SettingKey<>("stringSetting42", "");
    public static final SettingKey<String> stringSetting22 = new SettingKey<>("stringSetting22", "");
    public static final SettingKey<String> stringSetting23 = new SettingKey<>("stringSetting23", "");
    public static final SettingKey<String> RESOURCE_DELIMITERS = new SettingKey<>("RESOURCE_DELIMITERS", "");
    public static final SettingKey<String> sdkSummaryValue = new SettingKey<>("sdkSummaryValue", "");
    public static final SettingKey<String> appSummaryValue = new SettingKey<>("appSummaryValue", "");
    public static final SettingKey<String> appSummaryExtraValue = new SettingKey<>("appSummaryExtraValue", "");
    public static final SettingKey<String> webAdSchemes = new SettingKey<>("webAdSchemes", "");
    public static final SettingKey<String> webAdLoadedHosts = new SettingKey<>("webAdLoadedHosts", "");
    public static final SettingKey<String> webAdNoFillHosts = new SettingKey<>("webAdNoFillHosts", "");

    public SettingKey(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
