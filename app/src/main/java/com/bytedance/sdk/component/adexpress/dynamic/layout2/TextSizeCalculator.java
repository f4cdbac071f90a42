/*
 * Estimates the width and height an element needs before layout, choosing a rule by its type
 * string. computeSize is the entry point. Depending on AdExpressGlobal.isEnabled(), styleFlag and
 * the type, it returns one of: a fixed or zero size, a size read from the JSON style string in
 * data, an estimate built from character count and JSON numbers, or a real text measurement. Real
 * measurements run measureSize, then measureSizeWithLineMode, measureInDp and measureText, which
 * lays the text out in a throwaway TextView sized by the number parseNumber reads from the same
 * JSON. The static customText, when non-empty, is what fallbackSize measures instead of part of
 * the text.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout2;

import android.text.TextUtils;
import android.widget.TextView;

import model.SizeResult;
import com.bytedance.sdk.component.adexpress.AdExpressGlobal;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.utils.SpecialValueChecker;
import com.bytedance.sdk.component.adexpress.dynamic.layout.LayoutNode2;
import com.bytedance.sdk.component.adexpress.render.DynamicModel;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TextSizeCalculator {

    /**
     * Shared by all callers. Only a non-empty value counts as present (see hasCustomText); it then
     * overrides the piece fallbackSize would take from the text.
     */
    private static String customText = null;
    /**
     * Four type values that, like text starting with a certain prefix, send computeSize to the
     * fixed-size branch; the set is unmodifiable once built.
     */
    private static final Set<String> skipTypes;

    static {
        Set<String> types = new HashSet<>(Arrays.asList(o5.b_2.a(""), o5.b_2.a(""), o5.b_2.a(""), o5.b_2.a("")));
        skipTypes = Collections.unmodifiableSet(types);
    }

    /**
     * Every path reads data as a JSON object, and malformed JSON is caught in most branches. width
     * is rounded and compared with the model offset for two types, value must lie in [0, 5] for
     * star-like types when enabled, and isRepeat, hasLimit and limit only affect the wrapped-line
     * estimate.
     */
    public static SizeResult computeSize(String text, String type, String data, boolean isRepeat, boolean hasLimit, int limit, LayoutNode2 node, double width, int styleFlag, double value, String x, DynamicModel model) {
        String textValue = model.getValue();
        int textOffset = model.getOffset();

        // When enabled, four types collapse to 0x0 unless styleFlag is 4, before any measuring
        // happens.
        if (AdExpressGlobal.isEnabled() && styleFlag != 4
                && (TextUtils.equals(type, o5.b_2.a("")) || TextUtils.equals(type, o5.b_2.a(""))
                || TextUtils.equals(type, o5.b_2.a("")) || TextUtils.equals(type, o5.b_2.a("")))) {
            return new SizeResult(0.0f, 0.0f);
        }

        SizeResult result = new SizeResult();

        if (text.startsWith(o5.b_2.a("")) || skipTypes.contains(type)) {
            try {
                // For one type, the JSON number is used as both sides and returned at once. A
                // missing key makes optDouble give NaN for both, while a parse failure drops to
                // the 10x10 default below.
                if (o5.b_2.a("").equals(type)) {
                    double emptyValue = new JSONObject(data).optDouble(o5.b_2.a(""));
                    result.height = (float) emptyValue;
                    result.width = (float) emptyValue;
                    return result;
                }
            } catch (Exception ignored) {
            }
            result.width = 10;
            result.height = 10;
        } else if (o5.b_2.a("").equals(type)) {
            // Taken when enabled, or when the text is empty or lacks a marker and no customText is
            // set; otherwise the size comes from fallbackSize.
            if (AdExpressGlobal.isEnabled() || (TextUtils.isEmpty(text) || !text.contains(o5.b_2.a(""))) && !hasCustomText()) {
                // Default is 20x10, narrowed to 10x10 when the text equals one specific string.
                result.width = o5.b_2.a("").equals(text) ? 10 : 20;
                result.height = 10;
                if (AdExpressGlobal.isEnabled()) {
                    String typeAndText = type + text;
                    float baseValue = (float) parseNumber(data);
                    // If the joined type and text contain a marker, a resource string is measured
                    // instead; otherwise the width of 10 or 20 is kept and only the height becomes
                    // the JSON text size.
                    if (typeAndText.contains(o5.b_2.a(""))) {
                        return measureSize(ResourceUtils.getString(AdExpressGlobal.getContext(), o5.b_2.a("")), data);
                    } else {
                        result.height = baseValue;
                        return result;
                    }
                } else {
                    return result;
                }
            } else {
                return hasCustomText() ? fallbackSize(result, text, data, customText) : fallbackSize(result, text, data, "");
            }
        } else {
            String finalText = text;
            // Each matching check prepends a resource string; the second check prepends onto
            // whatever the first produced.
            if (o5.b_2.a("").equals(type)) {
                finalText = ResourceUtils.getString(AdExpressGlobal.getContext(), o5.b_2.a("")) + text;
            }
            if (o5.b_2.a("").equals(type)) {
                finalText = ResourceUtils.getString(AdExpressGlobal.getContext(), o5.b_2.a("")) + finalText;
            }
            if (o5.b_2.a("").equals(type)) {
                int number = 0;
                try {
                    // Non-numeric text leaves number at 0, so the formatted string is still
                    // measured.
                    number = Integer.parseInt(finalText);
                } catch (NumberFormatException ignored) {
                }
                // When enabled, a negative count yields 0x0 instead of a measurement; when
                // disabled, any count, even negative, is formatted and measured.
                if (!AdExpressGlobal.isEnabled() || number >= 0) {
                    String format = String.format(ResourceUtils.getString(AdExpressGlobal.getContext(), o5.b_2.a("")), number);
                    return measureSize(o5.b_2.a("") + format + o5.b_2.a(""), data);
                }
                return new SizeResult(0.0f, 0.0f);
            }
            if (o5.b_2.a("").equals(type)) {
                int number = 0;
                try {
                    number = Integer.parseInt(finalText);
                } catch (NumberFormatException ignored) {
                }
                if (!AdExpressGlobal.isEnabled() || number >= 0) {
                    DecimalFormat formatter = new DecimalFormat(o5.b_2.a(""));
                    String format = String.format(formatter.format(number), number);
                    return measureSize(o5.b_2.a("") + format + o5.b_2.a(""), data);
                }
                return new SizeResult(0.0f, 0.0f);
            }
            if (o5.b_2.a("").equals(type)) {
                if (!AdExpressGlobal.isEnabled()) {
                    return measureSize(ResourceUtils.getString(AdExpressGlobal.getContext(), o5.b_2.a("")), data);
                } else {
                    SizeResult sizeResult = new SizeResult();
                    // When enabled, the icon is treated as a square whose side equals the JSON
                    // text size; e.g. size 14 gives 14x14.
                    float textSize = (float) parseNumber(data);
                    sizeResult.height = textSize;
                    sizeResult.width = textSize;
                    return sizeResult;
                }
            } else if (!o5.b_2.a("").equals(type) && !TextUtils.equals(o5.b_2.a(""), type)) {
                if (TextUtils.equals(o5.b_2.a(""), type)) {
                    return measureSize(o5.b_2.a("") + ResourceUtils.getString(AdExpressGlobal.getContext(), o5.b_2.a("")), data);
                } else if (TextUtils.equals(o5.b_2.a(""), type)) {
                    String line = String.format(ResourceUtils.getString(AdExpressGlobal.getContext(), o5.b_2.a("")), o5.b_2.a(""));
                    return measureSize(o5.b_2.a("") + line, data);
                } else if (o5.b_2.a("").equals(type)) {
                    SizeResult sizeResult = measureSize(o5.b_2.a("") + ResourceUtils.getString(AdExpressGlobal.getContext(), o5.b_2.a("")), data);
                    if (AdExpressGlobal.isEnabled()) {
                        try {
                            double textSize = new JSONObject(data).optDouble(o5.b_2.a(""));
                            // Scales the measured height by textSize/1.2. For example, height 20
                            // with textSize 1.5 gives 20*1.5/1.2 = 25, and the width is then set
                            // equal to the height. A missing or bad value leaves height as
                            // measured.
                            sizeResult.height = (float) ((double) sizeResult.height * textSize / 1.2d);
                        } catch (Throwable ignored) {
                        }
                        sizeResult.width = sizeResult.height;
                    }
                    return sizeResult;
                } else if (o5.b_2.a("").equals(type)) {
                    return measureSize(ResourceUtils.getString(AdExpressGlobal.getContext(), o5.b_2.a("")), data);
                } else if (o5.b_2.a("").equals(type)) {
                    return measureSize(o5.b_2.a(""), data);
                } else if (o5.b_2.a("").equals(type)) {
                    // When enabled, only value in [0, 5] is measured: 5.0 passes, while 5.5 or -1
                    // give 0x0.
                    if (!AdExpressGlobal.isEnabled() || !(value < 0.0d) && !(value > 5.0d)) {
                        return measureSize(o5.b_2.a(""), data);
                    } else {
                        return new SizeResult(0.0f, 0.0f);
                    }
                } else if (TextUtils.equals(o5.b_2.a(""), type)) {
                    return measureSize(o5.b_2.a(""), data);
                } else if (o5.b_2.a("").equals(type)) {
                    return measureSize(o5.b_2.a(""), data);
                }
                if (o5.b_2.a("").equals(type)) {
                    try {
                        // Newlines become spaces and the text is measured on one line. If this
                        // throws, control falls through to the estimate or measurement below.
                        return measureSizeWithLineMode(finalText.replace('\n', ' '), data, true);
                    } catch (Exception ignored) {
                    }
                }
                // For types outside these twelve, size is estimated from JSON numbers without a
                // TextView; the twelve listed types are measured directly from finalText.
                if (!o5.b_2.a("").equals(type) && !o5.b_2.a("").equals(type) && !o5.b_2.a("").equals(type) && !o5.b_2.a("").equals(type) && !o5.b_2.a("").equals(type) && !o5.b_2.a("").equals(type) && !o5.b_2.a("").equals(type) && !o5.b_2.a("").equals(type) && !o5.b_2.a("").equals(type) && !o5.b_2.a("").equals(type) && !TextUtils.equals(o5.b_2.a(""), type) && !TextUtils.equals(o5.b_2.a(""), type)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int length = finalText.length();
                        float startMargin = (float) jsonObject.optDouble(o5.b_2.a(""));
                        float endMargin = (float) jsonObject.optDouble(o5.b_2.a(""));
                        float maxLines = (float) jsonObject.optDouble(o5.b_2.a(""));
                        float maxWidth = (float) jsonObject.optDouble(o5.b_2.a(""));
                        // Each character adds startMargin plus endMargin, and the trailing
                        // endMargin is dropped. For example, 4 characters with 12 and 2 give
                        // 4*14-2 = 54.
                        float totalWidth = (float) length * (startMargin + endMargin) - endMargin;
                        Logger.e(o5.b_2.a(""), o5.b_2.a("") + endMargin + o5.b_2.a("") + maxLines + o5.b_2.a("") + maxWidth + o5.b_2.a("") + totalWidth);

                        if (o5.b_2.a("").equals(type)) {
                            result.width = startMargin;
                            result.height = startMargin;
                            return result;
                        } else if (o5.b_2.a("").equals(type)) {
                            // Reads as disabled, or value in [0, 5] together with styleFlag 4. The
                            // height comes from measuring a fixed string and the width is five
                            // times startMargin.
                            if (!AdExpressGlobal.isEnabled() || !(value < 0.0d) && !(value > 5.0d) && styleFlag == 4) {
                                SizeResult sizeResult = measureSize(o5.b_2.a(""), data);
                                sizeResult.width = startMargin * 5.0f;
                                return sizeResult;
                            } else {
                                return new SizeResult(0.0f, 0.0f);
                            }
                        } else if (o5.b_2.a("").equals(type)) {
                            result.width = startMargin;
                            result.height = startMargin;
                            return result;
                        } else {
                            float finalHeight;
                            float finalWidth;
                            if (isRepeat) {
                                // Wraps the estimated width into lines, capped by limit when
                                // hasLimit. For example, 54/20 = 2.7 gives 2+1 = 3 lines, and
                                // limit 2 cuts that to 2, so height = 12*maxLines*2*1.2.
                                int lines = (int) (totalWidth / maxWidth) + 1;
                                if (hasLimit && lines >= limit) {
                                    lines = limit;
                                }
                                finalHeight = (float) ((double) (startMargin * maxLines * lines) * 1.2d);
                                finalWidth = maxWidth;
                            } else {
                                finalHeight = (float) ((double) (startMargin * maxLines) * 1.2d);
                                // A single line never exceeds maxWidth: 54 against 40 gives 40.
                                finalWidth = totalWidth > maxWidth ? maxWidth : totalWidth;
                            }
                            result.width = finalWidth;
                            result.height = finalHeight;
                            return result;
                        }
                    } catch (JSONException e) {
                        // The JSONException is only printed; the unchanged result is returned by
                        // the final return.
                        e.printStackTrace();
                    }
                } else {
                    return measureSize(finalText, data);
                }
            } else {
                // Text depends on how close the value is to the model's offset
                if (model.isActive() && SpecialValueChecker.isSpecialValue(textValue)) {
                    // Rounds width to the nearest int before subtracting the offset. For example,
                    // width 12.4 rounds to 12, and offset 5 leaves 7, which is below 10, so the
                    // first format is used.
                    if ((int) (width + 0.5) - textOffset < 10) {
                        return measureSize(String.format(ResourceUtils.getString(AdExpressGlobal.getContext(), o5.b_2.a("")), o5.b_2.a("")), data);
                    }
                    return measureSize(String.format(ResourceUtils.getString(AdExpressGlobal.getContext(), o5.b_2.a("")), o5.b_2.a("")), data);
                }
                // Without an active special value, the text depends only on whether width is below
                // 10.
                if (width < 10.0) {
                    return measureSize(o5.b_2.a(""), data);
                }
                return measureSize(o5.b_2.a(""), data);
            }
        }

        // Reached from the fixed-size branch (10x10 or its fallback) or after a JSONException in
        // the estimate.
        return result;
    }

    public static double parseNumber(String data) {
        try {
            // optString gives an empty string for a missing key, which parseDouble rejects, so
            // missing, non-numeric or malformed input all return 0.0.
            String value = new JSONObject(data).optString(o5.b_2.a(""));
            return Double.parseDouble(value);
        } catch (Throwable ignored) {
        }
        return 0.0d;
    }

    public static int[] measureText(String text, float size, boolean singleLine) {
        try {
            TextView textView = new TextView(AdExpressGlobal.getContext());
            // setTextSize(float) takes scaled-pixel units, so size is read from JSON as an sp
            // value.
            textView.setTextSize(size);

            textView.setText(text);
            textView.setIncludeFontPadding(false);

            if (singleLine) {
                textView.setSingleLine();
            }

            textView.measure(-2, -2);
            // Two pixels are added to each measured side; any exception yields {0, 0} instead.
            return new int[]{textView.getMeasuredWidth() + 2, textView.getMeasuredHeight() + 2};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    public static boolean hasCustomText() {
        // True only for a non-null, non-empty customText.
        return !TextUtils.isEmpty(customText);
    }

    public static String extractSecondPart(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            // Returns the piece after the first separator. Text that splits into three pieces
            // gives the second, and one piece gives an empty string; trailing empty pieces are
            // dropped by split.
            String[] parts = text.split(o5.b_2.a(""));
            if (parts != null && parts.length >= 2) {
                return parts[1];
            } else {
                return "";
            }
        }
    }

    private static SizeResult fallbackSize(SizeResult result, String text, String data, String customKey) {
        // Text containing this marker always yields 0x0, even when customText is set.
        if (text.contains(o5.b_2.a(""))) {
            result.width = 0.0f;
            result.height = 0.0f;
        } else {
            // An empty customKey means no override, so the second part of the text is measured; if
            // that is also empty the size is 0x0.
            String keyText = TextUtils.isEmpty(customKey) ? extractSecondPart(text) : customKey;
            if (!TextUtils.isEmpty(keyText)) {
                return measureSize(keyText, data);
            }
            result.width = 0.0f;
            result.height = 0.0f;
        }
        return result;
    }

    public static SizeResult measureSize(String text, String data) {
        // Multi-line measurement; only the single-line path in computeSize passes true.
        return measureSizeWithLineMode(text, data, false);
    }

    public static SizeResult measureSizeWithLineMode(String text, String data, boolean singleLine) {
        SizeResult result = new SizeResult();
        try {
            JSONObject jsonObject = new JSONObject(data);

            float textSize = (float) parseNumber(data);

            final int[] pX = measureInDp(text, textSize, singleLine);
            result.width = (float) pX[0];
            result.height = (float) pX[1];
            // A missing key defaults to 1.0; only exactly 0 zeroes the height, and the width is
            // kept.
            double visibility = jsonObject.optDouble(o5.b_2.a(""), 1.0);
            if (visibility == 0.0) {
                result.height = 0;
            }
        } catch (Exception e) {
            // On malformed JSON the SizeResult is returned as constructed, without measurement.
            e.printStackTrace();
        }
        return result;
    }


    public static int[] measureInDp(String text, float textSize, boolean singleLine) {
        int[] pX = measureText(text, textSize, singleLine);
        // Both measured pixel values pass through DisplayUtils.pxToDp, so all measured sizes
        // returned to computeSize are in those units.
        int w = DisplayUtils.pxToDp(AdExpressGlobal.getContext(), pX[0]);
        int h = DisplayUtils.pxToDp(AdExpressGlobal.getContext(), pX[1]);
        return new int[]{w, h};
    }

    public static String getCustomText() {
        return customText;
    }
}
