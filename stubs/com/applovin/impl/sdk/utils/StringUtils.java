// Stand-in for the ad SDK's string helpers: validity, numbers, joining, encoding, spans and links.
package com.applovin.impl.sdk.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static boolean isValidString(String s) { return !TextUtils.isEmpty(s); }
    public static String emptyIfNull(String s) { return s == null ? "" : s; }

    public static boolean isNumeric(String s) {
        if (TextUtils.isEmpty(s)) return false;
        char first = s.charAt(0);
        int i = (first == '-' || first == '+') ? 1 : 0;
        if (i == s.length()) return false;
        for (; i < s.length(); i++) if (!Character.isDigit(s.charAt(i))) return false;
        return true;
    }

    public static int parseInt(String s) { return parseInt(s, 0); }
    public static int parseInt(String s, int def) {
        if (!isNumeric(s)) return def;
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return def; }
    }

    public static boolean containsAtLeastOneSubstring(String s, List<String> subs) {
        if (s == null || subs == null) return false;
        for (String sub : subs) if (sub != null && s.contains(sub)) return true;
        return false;
    }

    public static String join(String separator, Collection<?> parts) { return parts == null ? "" : TextUtils.join(separator, parts); }

    public static String encodeUriString(String s) {
        if (TextUtils.isEmpty(s)) return "";
        try { return URLEncoder.encode(s, "UTF-8"); } catch (Exception e) { return ""; }
    }

    public static String toHumanReadableString(String key) {
        if (TextUtils.isEmpty(key)) return "";
        String[] words = key.replace('-', '_').split("_");
        StringBuilder b = new StringBuilder();
        for (String w : words) {
            if (w.isEmpty()) continue;
            if (b.length() > 0) b.append(' ');
            b.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1).toLowerCase(Locale.ENGLISH));
        }
        return b.toString();
    }

    public static SpannedString createSpannedString(String text, int color, int sizeDp, int style) {
        SpannableString s = new SpannableString(emptyIfNull(text));
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(style), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(s);
    }
    public static SpannedString createSpannedString(String text, int color, int sizeDp) { return createSpannedString(text, color, sizeDp, Typeface.NORMAL); }
    public static SpannedString createListItemDetailSpannedString(String text, int color) { return createSpannedString(text, color, 16); }
    public static SpannedString createListItemDetailSubSpannedString(String text, int color) { return createSpannedString(text, color, 12); }

    /** Makes every match of the pattern a link that runs the action. */
    public static void addLinks(SpannableString text, Pattern pattern, final Runnable action, boolean underline) {
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            text.setSpan(new ClickableSpan() {
                @Override public void onClick(View widget) { action.run(); }
                @Override public void updateDrawState(TextPaint ds) { super.updateDrawState(ds); ds.setUnderlineText(underline); }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
