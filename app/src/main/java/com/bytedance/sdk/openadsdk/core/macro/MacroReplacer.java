/*
 * Substitutes macro placeholders in a list of URLs with values gathered beforehand. The
 * constructor stores the URLs and seeds a random-number value. The chained setters add ad info, a
 * formatted duration and a URL-encoded value, and each one skips input that is null, empty or
 * negative. getReplacedUrls then rewrites every non-empty URL against every macro type, so the
 * setters must run before it for their values to appear.
 */
package com.bytedance.sdk.openadsdk.core.macro;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.core.verification.loader.AdInfoProvider;

import overlay.StringDecoder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MacroReplacer {

    /**
     * Held by reference, so the URLs are read only when getReplacedUrls runs.
     */
    @NonNull private final List<String> urls;
    /**
     * One value per macro type. A type with no entry is replaced by an empty string.
     */
    @NonNull private final Map<MacroType, String> macroValues;

    public MacroReplacer(@NonNull List<String> urls) {
        this.urls = urls;
        macroValues = new HashMap<>();
        macroValues.put(MacroType.c, generateRandomNumber());
    }

    @NonNull
    private String generateRandomNumber() {
        // Math.random() times 100,000,000, rounded, gives a number from 0 to 100000000 inclusive.
        // Locale.US keeps the digit formatting independent of the device locale.
        return String.format(Locale.US, StringDecoder.decode(""), Math.round(Math.random() * 100000000));
    }

    @NonNull
    public List<String> getReplacedUrls() {
        List<String> replaceUrls = new ArrayList<>();
        String temp;

        for (String url : urls) {
            // Null or empty entries are dropped, so the result can be shorter than the input list.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            temp = url;
            // The macro pattern is built from the enum constant's name
            for (MacroType macroType : MacroType.values()) {
                // Types are applied in enum declaration order, each one to the output of the
                // previous replacement.
                String macroValue = macroValues.get(macroType);
                if (macroValue == null) {
                    macroValue = "";
                }
                // replaceAll treats the built pattern as a regular expression and the value as a
                // replacement string, so '$' and '\' in a value are interpreted rather than
                // copied.
                temp = temp.replaceAll(StringDecoder.decode("") + macroType.name() + StringDecoder.decode(""), macroValue);
            }

            replaceUrls.add(temp);
        }

        return replaceUrls;
    }

    @NonNull
    private String formatDuration(long duration) {
        // Example: 3723456 ms gives 1 hour, 2 minutes (62 % 60), 3 seconds (3723 % 60) and 456 ms.
        // Hours are not wrapped, so durations over a day keep counting up.
        return String.format(
            Locale.getDefault(),
            StringDecoder.decode(""),
            TimeUnit.MILLISECONDS.toHours(duration),
            TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
            TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1),
            duration % 1000
        );
    }

    @NonNull
    public MacroReplacer setAdInfo(@Nullable AdInfoProvider adInfoProvider) {
        // A null provider leaves any earlier ad info value in place, and the call still returns
        // this for chaining.
        if (adInfoProvider != null) {
            macroValues.put(MacroType.a, adInfoProvider.getMacroValue());
        }

        return this;
    }

    @NonNull
    public MacroReplacer setDuration(@Nullable long duration) {
        // Negative durations are ignored, while zero is formatted normally.
        if (duration >= 0) {
            String formatted = formatDuration(duration);
            if (!TextUtils.isEmpty(formatted)) {
                macroValues.put(MacroType.b, formatted);
            }
        }

        return this;
    }

    @NonNull
    public MacroReplacer setEncodedValue(@Nullable String encodedValue) {
        if (!TextUtils.isEmpty(encodedValue)) {
            String value = encodedValue;
            // If encoding throws, the raw value is stored unencoded.
            try {
                value = URLEncoder.encode(value, StringDecoder.decode(""));
            } catch (Throwable e) { }
            macroValues.put(MacroType.d, value);
        }

        return this;
    }
}
