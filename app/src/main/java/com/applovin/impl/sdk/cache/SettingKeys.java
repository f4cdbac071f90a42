/*
 * Declares a fixed set of typed static setting keys, each the result of b_2.a called with a
 * decoded string and a typed second value. Most durations are turned into milliseconds with
 * TimeUnit, while a few plain numbers are passed unconverted. The class adds no instance
 * behaviour; its members are reached statically.
 */
package com.applovin.impl.sdk.cache;

import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.utils.w_2;

import overlay.StringDecoder;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * All fields are static finals assigned once during class initialization, either at declaration or
 * in the static block below.
 */
public class SettingKeys<T> extends b_2<T> {

    public static final b_2<Long> shortTimeout;
    public static final b_2<String> textSettingOne;
    public static final b_2<String> textSettingTwo;
    public static final b_2<Long> timeoutTwoSeconds;
    public static final b_2<Long> timeoutFiveSeconds;
    public static final b_2<Long> timeoutSevenSeconds;
    public static final b_2<Boolean> enabledByDefault;
    public static final b_2<String> textSettingThree;
    public static final b_2<Long> timeoutThirtySeconds;
    public static final b_2<Long> timeoutTenSeconds;
    public static final b_2<Long> retryTimeout;
    public static final b_2<Long> cacheTimeout;
    public static final b_2<String> textSettingFour;
    public static final b_2<Long> zeroLimit;
    public static final b_2<Boolean> enabledFlagOne;
    public static final b_2<Boolean> enabledFlagTwo;
    public static final b_2<Boolean> disabledFlagOne;
    public static final b_2<Boolean> disabledFlagTwo;
    public static final b_2<Boolean> disabledFlagThree;
    public static final b_2<Long> timeoutSixHundredSeconds;
    public static final b_2<Boolean> disabledFlagFour;
    public static final b_2<Long> limitFiveHundred;
    public static final b_2<Long> limitTwoFortySix;
    public static final b_2<Boolean> enabledFlagThree;
    public static final b_2<Boolean> enabledFlagFour;
    public static final b_2<Boolean> disabledFlagFive;
    public static final b_2<Boolean> disabledFlagSix;
    public static final b_2<Long> timeoutFourHours;
    public static final b_2<Long> timeoutFourHoursAlt;
    public static final b_2<Boolean> enabledFlagFive;
    public static final b_2<Long> unsetLongOne;
    public static final b_2<Long> unsetLongTwo;
    public static final b_2<Boolean> disabledFlagSeven;
    public static final b_2<Long> timeoutOneSecond;
    public static final b_2<Boolean> disabledFlagEight;
    public static final b_2<Integer> countTwo;
    public static final b_2<String> textSettingFive;
    public static final b_2<String> textSettingSix;
    public static final b_2<Integer> unsetIntCount;
    public static final b_2<String> textSettingSeven;
    public static final b_2<Boolean> disabledFlagNine;
    public static final b_2<Boolean> enabledFlagSix;
    public static final b_2<Boolean> enabledFlagSeven;
    public static final b_2<Boolean> enabledFlagEight;
    public static final b_2<Boolean> enabledFlagNine;
    public static final b_2<Boolean> disabledFlagTen;
    public static final b_2<String> allowedFormatsFlag;
    public static final b_2<String> textSettingEight;
    public static final b_2<Long> pollTimeout;
    public static final b_2<Long> reloadTimeout;
    public static final b_2<Long> timeoutOneMinute;
    public static final b_2<Boolean> disabledFlagEleven;
    public static final b_2<Boolean> disabledFlagTwelve;
    /**
     * This initializer sits above the static block, so Java runs it first; the remaining fields
     * are assigned in the block's textual order.
     */
    public static final b_2<String> defaultString = b_2.a(StringDecoder.decode(""), "");

    static {
        // TimeUnit.SECONDS.toMillis(5) gives 5000, the same value as timeoutFiveSeconds, but the
        // two are separate keys created by separate calls.
        shortTimeout = b_2.a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(5));
        textSettingOne = b_2.a(StringDecoder.decode(""), StringDecoder.decode(""));
        textSettingTwo = b_2.a(StringDecoder.decode(""), StringDecoder.decode(""));
        timeoutTwoSeconds = b_2.a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(2));
        timeoutFiveSeconds = b_2.a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(5));
        timeoutSevenSeconds = b_2.a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(7));
        // A Boolean true; the enabled and disabled flags differ only in the boolean passed here.
        enabledByDefault = b_2.a(StringDecoder.decode(""), true);
        textSettingThree = b_2.a(StringDecoder.decode(""), StringDecoder.decode(""));
        timeoutThirtySeconds = b_2.a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(30));
        timeoutTenSeconds = b_2.a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(10));
        retryTimeout = b_2.a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(30));
        cacheTimeout = b_2.a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(30));
        textSettingFour = b_2.a(StringDecoder.decode(""), StringDecoder.decode(""));
        // The L suffix makes the value a Long to match the field's b_2<Long> type; a plain 0 would
        // box to Integer.
        zeroLimit = b_2.a(StringDecoder.decode(""), 0L);
        enabledFlagOne = b_2.a(StringDecoder.decode(""), true);
        enabledFlagTwo = b_2.a(StringDecoder.decode(""), true);
        disabledFlagOne = b_2.a(StringDecoder.decode(""), false);
        disabledFlagTwo = b_2.a(StringDecoder.decode(""), false);
        disabledFlagThree = b_2.a(StringDecoder.decode(""), false);
        // Computes 10 × 60 = 600 with no TimeUnit call, so this value is 600, not 600000 like a
        // milliseconds conversion would give.
        timeoutSixHundredSeconds = b_2.a(StringDecoder.decode(""), (long) (10 * 60));
        disabledFlagFour = b_2.a(StringDecoder.decode(""), false);
        // Plain counts are cast to long so the boxed value is a Long; 500 and 246 are used as they
        // stand.
        limitFiveHundred = b_2.a(StringDecoder.decode(""), (long) (500));
        limitTwoFortySix = b_2.a(StringDecoder.decode(""), (long) (246));
        enabledFlagThree = b_2.a(StringDecoder.decode(""), true);
        enabledFlagFour = b_2.a(StringDecoder.decode(""), true);
        disabledFlagFive = b_2.a(StringDecoder.decode(""), false);
        disabledFlagSix = b_2.a(StringDecoder.decode(""), false);
        // TimeUnit.HOURS.toMillis(4) = 4 × 3,600,000 = 14,400,000 milliseconds;
        // timeoutFourHoursAlt holds the same number under another key.
        timeoutFourHours = b_2.a(StringDecoder.decode(""), TimeUnit.HOURS.toMillis(4));
        timeoutFourHoursAlt = b_2.a(StringDecoder.decode(""), TimeUnit.HOURS.toMillis(4));
        enabledFlagFive = b_2.a(StringDecoder.decode(""), true);
        // -1L is passed as the Long value for both unsetLong keys.
        unsetLongOne = b_2.a(StringDecoder.decode(""), -1L);
        unsetLongTwo = b_2.a(StringDecoder.decode(""), -1L);
        disabledFlagSeven = b_2.a(StringDecoder.decode(""), false);
        // TimeUnit.SECONDS.toMillis(1) gives 1000.
        timeoutOneSecond = b_2.a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(1));
        disabledFlagEight = b_2.a(StringDecoder.decode(""), false);
        // An int literal boxes to Integer, which matches b_2<Integer> without a cast.
        countTwo = b_2.a(StringDecoder.decode(""), 2);
        textSettingFive = b_2.a(StringDecoder.decode(""), "");
        textSettingSix = b_2.a(StringDecoder.decode(""), "");
        // -1 is passed as the Integer value here.
        unsetIntCount = b_2.a(StringDecoder.decode(""), -1);
        textSettingSeven = b_2.a(StringDecoder.decode(""), StringDecoder.decode(""));
        disabledFlagNine = b_2.a(StringDecoder.decode(""), false);
        enabledFlagSix = b_2.a(StringDecoder.decode(""), true);
        enabledFlagSeven = b_2.a(StringDecoder.decode(""), true);
        enabledFlagEight = b_2.a(StringDecoder.decode(""), true);
        enabledFlagNine = b_2.a(StringDecoder.decode(""), true);
        disabledFlagTen = b_2.a(StringDecoder.decode(""), false);
        // Ten decoded strings go as one list to w_2.b, and its String result becomes this key's
        // second argument.
        allowedFormatsFlag = b_2.a(StringDecoder.decode(""),
                w_2.b(
                        Arrays.asList(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                        )
                )
        );
        textSettingEight = b_2.a(StringDecoder.decode(""), "");
        // Both pollTimeout and reloadTimeout receive 30000, from TimeUnit.SECONDS.toMillis(30).
        pollTimeout = b_2.a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(30));
        reloadTimeout = b_2.a(StringDecoder.decode(""), TimeUnit.SECONDS.toMillis(30));
        // 60 × 1 = 60 with no TimeUnit conversion, unlike timeoutTwoSeconds, whose conversion
        // yields 2000.
        timeoutOneMinute = b_2.a(StringDecoder.decode(""), (long) (60 * 1));
        disabledFlagEleven = b_2.a(StringDecoder.decode(""), false);
        disabledFlagTwelve = b_2.a(StringDecoder.decode(""), false);
    }

    /**
     * The protected constructor hands null for both arguments of the b_2 constructor; the shown
     * code reaches every member statically and never creates an instance.
     */
    protected SettingKeys() {
        super(null, null);
    }
}
