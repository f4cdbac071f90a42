/*
 * Manages three boolean consent flags, each pairing a name with a setting key whose value is kept
 * through PreferencesManager. Setters route through applyFlag, which writes the new value and
 * reports whether it changed, while the getters expose the ConsentFlag objects that read those
 * same keys. describeFlags builds text with one line per flag from readValue. A null context logs
 * an error and skips storage on both paths.
 */
package com.applovin.impl.consent;

import android.content.Context;

import com.applovin.impl.sdk.cache.PreferencesManager;
import com.applovin.impl.sdk.cache.SettingKey2;
import com.applovin.impl.sdk.Logger;

import overlay.StringDecoder;

public class ConsentFlagManager {
    /**
     * Each flag's key must match the key its setter passes to applyFlag, or reads and writes would
     * target different settings.
     */
    private static final ConsentFlag primaryFlag = new ConsentFlag(StringDecoder.decode(""), SettingKey2.booleanSetting3);
    private static final ConsentFlag secondaryFlag = new ConsentFlag(StringDecoder.decode(""), SettingKey2.booleanSetting2);
    private static final ConsentFlag tertiaryFlag = new ConsentFlag(StringDecoder.decode(""), SettingKey2.booleanSetting4);

    public static ConsentFlag getPrimaryFlag() {
        return primaryFlag;
    }

    public static ConsentFlag getSecondaryFlag() {
        return secondaryFlag;
    }

    public static ConsentFlag getTertiaryFlag() {
        return tertiaryFlag;
    }

    /**
     * Returns true after a first write or a change, and false when ctx is null, since nothing is
     * then stored.
     */
    public static boolean setPrimaryFlag(boolean newValue, Context ctx) {
        return applyFlag(SettingKey2.booleanSetting3, Boolean.valueOf(newValue), ctx);
    }

    public static boolean setSecondaryFlag(boolean newValue, Context ctx) {
        return applyFlag(SettingKey2.booleanSetting2, Boolean.valueOf(newValue), ctx);
    }

    public static boolean setTertiaryFlag(boolean newValue, Context ctx) {
        return applyFlag(SettingKey2.booleanSetting4, Boolean.valueOf(newValue), ctx);
    }

    public static String describeFlags(Context ctx) {
        // Each part starts with a newline, so the result opens with a line break and lists
        // primary, secondary, tertiary in order.
        return describeFlag(primaryFlag, ctx) + describeFlag(secondaryFlag, ctx) + describeFlag(tertiaryFlag, ctx);
    }

    // Stores the new value and reports whether it differs from the previously stored one.
    private static boolean applyFlag(SettingKey2<Boolean> settingKey2, Boolean newValue, Context context) {
        if (context == null) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + settingKey2);
            return false;
        }
        // Read happens before the write so the previous value is still available; the null default
        // marks a key never stored.
        Boolean oldValue = PreferencesManager.get(settingKey2, null, context);
        PreferencesManager.put(settingKey2, newValue, context);
        // The ternary yields true or null, and the null check turns that into a boolean; for
        // example, a first write with oldValue null returns true.
        return (oldValue == null || oldValue != newValue ? true : null) != null;
    }

    private static String describeFlag(ConsentFlag flag, Context ctx) {
        return "\n" + ConsentFlag.nameOf(flag) + StringDecoder.decode("") + flag.describeValue(ctx);
    }

    public static class ConsentFlag {
        private final SettingKey2<Boolean> setting;
        private final String flagName;

        public ConsentFlag(String flagName, SettingKey2<Boolean> setting) {
            this.flagName = flagName;
            this.setting = setting;
        }

        public static String nameOf(ConsentFlag flag) {
            return flag.flagName;
        }

        public String describeValue(Context ctx) {
            Boolean flagValue = readValue(ctx);
            // An absent value, or a null context, gives fallback text instead of the word null.
            return null != flagValue ? flagValue.toString() : StringDecoder.decode("");
        }

        public String getFlagName() {
            return flagName;
        }

        /**
         * Returns the stored value of this flag, or null if there is no context or no stored value.
         */
        public Boolean readValue(Context ctx) {
            if (ctx == null) {
                Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + setting);
                return null;
            } else {
                return PreferencesManager.get(setting, null, ctx);
            }
        }

    }
}
