/*
 * Static helpers that build, fill and compare the JSON objects describing views, display size and
 * obstruction state. Pixel values are converted to dp with the shared density field. That field
 * starts from the system resources and is replaced, together with the window manager, by
 * initialize(context). On API 17 and above, getDisplaySize yields 0 by 0 until initialize has
 * supplied a window manager. Most put helpers catch JSONException and log through Logger rather
 * than throwing. isJsonEqual compares two view states key by key and recurses into their nested
 * arrays of child objects.
 */
package com.iab.omid.library.applovin.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.applovin.adsession.OutputDeviceStatus;
import com.iab.omid.library.applovin.internal.SessionStats;
import com.iab.omid.library.applovin.walking.ObstructionRegistry.ObstructionReport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class JsonUtils2 {

    /**
     * The four numeric keys that areDoublesEqual compares between two states.
     */
    private static String[] keys = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    /**
     * Density used by pixelsToDp; initialize overwrites it with the given context's density.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Set only by initialize and null until that is called.
     */
    private static WindowManager windowManager;

    /**
     * On API 17 and above this reads the real display size from the window manager. Below that, it
     * derives the size from an array of rect objects in rootInfo, taking the largest right and
     * bottom edges. Example: rects (0,0,100,50) and (100,0,80,60) give 180 by 60.
     */
    private static JsonUtils2.Dimensions getDisplaySize(JSONObject rootInfo) {
        float trustedWidth = 0;
        float trustedHeight = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            if (null != windowManager) {
                Point point = new Point(0, 0);
                // getRealSize reports pixels, which is why both values are converted to dp.
                windowManager.getDefaultDisplay().getRealSize(point);
                trustedWidth = pixelsToDp(point.x);
                trustedHeight = pixelsToDp(point.y);
            }
        } else {
            JSONArray displays = rootInfo.optJSONArray(StringDecoder.decode(""));
            if (null != displays) {
                int numberOfDisplays = displays.length();
                for (int i = 0; i < numberOfDisplays; ++i) {
                    JSONObject displayRect = displays.optJSONObject(i);
                    if (null != displayRect) {
                        // optDouble returns NaN for a missing key, and Math.max with NaN yields
                        // NaN, so a rect missing any field turns the result into NaN.
                        double x = displayRect.optDouble(StringDecoder.decode(""));
                        double y = displayRect.optDouble(StringDecoder.decode(""));
                        double width = displayRect.optDouble(StringDecoder.decode(""));
                        double height = displayRect.optDouble(StringDecoder.decode(""));
                        trustedWidth = Math.max(trustedWidth, (float) (x + width));
                        trustedHeight = Math.max(trustedHeight, (float) (y + height));
                    }
                }
            }
        }

        return new JsonUtils2.Dimensions(trustedWidth, trustedHeight);
    }

    public static float pixelsToDp(int pixels) {
        // Float division by density; for example, 300 px at density 2.0 gives 150.0 dp.
        return pixels / density;
    }

    /**
     * Takes pixel inputs and stores dp values; for example, width 200 at density 2.0 is stored as
     * 100.0.
     */
    public static JSONObject createRectJson(int x, int y, int width, int height) {
        JSONObject rect = new JSONObject();

        try {
            rect.put(StringDecoder.decode(""), pixelsToDp(x));
            rect.put(StringDecoder.decode(""), pixelsToDp(y));
            rect.put(StringDecoder.decode(""), pixelsToDp(width));
            rect.put(StringDecoder.decode(""), pixelsToDp(height));
        } catch (JSONException e) {
            Logger.logError(StringDecoder.decode(""), e);
        }

        return rect;
    }

    public static void initialize(final Context context) {
        // A null context leaves the current density and window manager unchanged.
        if (null != context) {
            density = context.getResources().getDisplayMetrics().density;
            windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        }
    }

    public static void putOutputDeviceStatus(JSONObject detected, OutputDeviceStatus status) {
        // Only NOT_DETECTED maps to true; every other status writes false.
        boolean notDetected = isDeviceNotDetected(status);
        try {
            detected.put(StringDecoder.decode(""), notDetected);
        } catch (JSONException e) {
            Logger.logError(StringDecoder.decode(""), e);
        }
    }

    public static void putSessionState(JSONObject obstructionState, ObstructionReport obstructions) {
        // Copies the obstruction strings in order into a new array, then stores that array with
        // the visible, obstructed and view counts from the report's session stats.
        SessionStats sessionStats = obstructions.getSessionStats();
        JSONArray obstructionsArray = new JSONArray();
        for (String friendlyObstruction : obstructions.getObstructions()) {
            obstructionsArray.put(friendlyObstruction);
        }

        try {
            obstructionState.put(StringDecoder.decode(""), obstructionsArray);
            obstructionState.put(StringDecoder.decode(""), sessionStats.getVisibleCount());
            obstructionState.put(StringDecoder.decode(""), sessionStats.getObstructedCount());
            obstructionState.put(StringDecoder.decode(""), sessionStats.getViewCount());
        } catch (JSONException e) {
            Logger.logError(StringDecoder.decode(""), e);
        }
    }

    public static void putBoolean(JSONObject addTo, Boolean isHostOmidService) {
        try {
            addTo.put(StringDecoder.decode(""), isHostOmidService);
        } catch (JSONException e) {
            Logger.logError(StringDecoder.decode(""), e);
        }
    }

    public static void putString(JSONObject addTo, String version) {
        try {
            addTo.put(StringDecoder.decode(""), version);
        } catch (JSONException e) {
            Logger.logError(StringDecoder.decode(""), e);
        }
    }

    public static void putValue(JSONObject jsonObject, String key, Object value) {
        try {
            // Both NullPointerException and JSONException are caught and logged with the key, so
            // callers never see either.
            jsonObject.put(key, value);
        } catch (NullPointerException | JSONException e) {
            Logger.logError(StringDecoder.decode("") + key + StringDecoder.decode(""), e);
        }
    }

    public static void appendToArray(JSONObject target, JSONObject item) {
        try {
            // Creates the child array on the first append; later appends add to the same array in
            // call order.
            JSONArray frames = target.optJSONArray(StringDecoder.decode(""));
            if (frames == null) {
                frames = new JSONArray();
                target.put(StringDecoder.decode(""), frames);
            }
            frames.put(item);
        } catch (JSONException e) {
            // A failure here prints a stack trace rather than going through Logger.
            e.printStackTrace();
        }
    }

    private static boolean isDeviceNotDetected(OutputDeviceStatus status) {
        boolean notDetected = false;
        // Switching on a null status throws NullPointerException, so the caller must pass a value.
        switch (status) {
            case NOT_DETECTED:
                notDetected = true;
                break;
            default:
                break;
        }
        return notDetected;
    }

    /**
     * Serves as the null-and-length guard before element comparison. A true result with both
     * arrays non-null means both can be indexed up to the same length.
     */
    private static boolean areArraysSameLength(JSONArray a1, JSONArray a2) {
        boolean isSameLength = true;
        // both null count as the same length
        if (null == a1 && null == a2) {
            return isSameLength;
        }

        // one is null and the other is not then they will not be the same length
        if (null == a1 || null == a2) {
            return false;
        }

        // both are not null make sure they have the same length, before we try to compare elements
        if (a1.length() != a2.length()) {
            isSameLength = false;
        }

        return isSameLength;
    }

    public static void putDisplaySize(JSONObject rootInfo) {
        // Reads the display rects from rootInfo and writes the resulting width and height back
        // into that same object.
        JsonUtils2.Dimensions displaySize = JsonUtils2.getDisplaySize(rootInfo);
        try {
            rootInfo.put(StringDecoder.decode(""), displaySize.width);
            rootInfo.put(StringDecoder.decode(""), displaySize.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putDeviceString(JSONObject rootInfo, String displayState) {
        try {
            rootInfo.put(StringDecoder.decode(""), displayState);
        } catch (JSONException e) {
            Logger.logError(StringDecoder.decode(""), e);
        }
    }

    /**
     * Immutable width and height pair, in dp as produced by getDisplaySize.
     */
    public static class Dimensions {
        public final float width;
        public final float height;

        public Dimensions(float trustedWidth, float trustedHeight) {
            width = trustedWidth;
            height = trustedHeight;
        }
    }

    /**
     * Compares two view state objects field by field, including their nested child arrays.
     *
     * @param last The "last" state that was used for reference.
     * @param next The "next" state that is being checked against the "last" one.
     * @return false if the states differ, true if they are equal
     */
    public static boolean isJsonEqual(@NonNull JSONObject last, @Nullable JSONObject next) {
        if (null == last && null == next) {
            return true;
        }

        if (null == last || null == next) {
            return false;
        }

        // Stops at the first group that differs, checking doubles, strings, the two boolean fields
        // and the string array before recursing into the child object arrays.
        return areDoublesEqual(last, next)
                && areStringsEqual(last, next)
                && areBooleanFlagsEqual(last, next)
                && areBooleanFieldsEqual(last, next)
                && areStringArraysEqual(last, next)
                && areObjectArraysEqual(last, next);
    }

    /**
     * Equality is symmetric here, so the order of the two arguments does not change the result.
     */
    private static boolean areDoublesEqual(JSONObject next, JSONObject last) {
        // validate all the double value we expect to be in the info to not be different
        for (String key : keys) {
            // A key missing from both objects reads as NaN on each side, and NaN != NaN, so that
            // key makes the states unequal.
            if (next.optDouble(key) != last.optDouble( key)) {
                return false;
            }
        }
        return true;
    }

    private static boolean areStringsEqual(JSONObject next, JSONObject last) {
        // A missing string defaults to "" on both sides, so an absent value and an empty one
        // compare equal.
        return last.optString(StringDecoder.decode(""), "").equals(next.optString(StringDecoder.decode(""), ""));
    }

    private static boolean areBooleanFlagsEqual(JSONObject next, JSONObject last) {
        // optBoolean returns false for an absent key, so a missing flag equals an explicit false.
        Boolean lastFlag = last.optBoolean(StringDecoder.decode(""));
        Boolean nextFlag = next.optBoolean(StringDecoder.decode(""));
        return lastFlag.equals(nextFlag);
    }

    private static boolean areBooleanFieldsEqual(JSONObject next, JSONObject last) {
        // The same rule applies: a missing value reads as false.
        Boolean lastFlag = last.optBoolean(StringDecoder.decode(""));
        Boolean nextFlag = next.optBoolean(StringDecoder.decode(""));
        return lastFlag.equals(nextFlag);
    }

    /**
     * The length guard comes first so the loop can index both arrays; the first mismatching
     * element ends the comparison.
     */
    private static boolean areStringArraysEqual(JSONObject next, JSONObject last) {
        boolean arraysAreEqual = true;
        // Compare the string arrays element by element
        JSONArray lastObstructions = last.optJSONArray(StringDecoder.decode(""));
        JSONArray nextObstructions = next.optJSONArray(StringDecoder.decode(""));

        // if both are null then they are equal
        // arraysAreEqual is already true do nothing
        if (null == lastObstructions && null == nextObstructions) {
            return arraysAreEqual;
        }

        // make sure both are not null and have the same count, before we try to compare elements
        if (!areArraysSameLength(lastObstructions, nextObstructions)) {
            return false;
        }

        // arrays have same length and are not null iterate over the array elements and compare
        for (int i = 0; i < lastObstructions.length(); ++i) {
            String lv = lastObstructions.optString(i, "");
            String nv = nextObstructions.optString(i, "");
            if (!lv.equals(nv)) {
                arraysAreEqual = false;
                break;
            }
        }
        return arraysAreEqual;
    }

    /**
     * Each element pair goes through isJsonEqual, so nested children are compared to any depth. An
     * element that is not an object reads as null, and two nulls count as equal.
     */
    private static boolean areObjectArraysEqual(JSONObject next, JSONObject last) {
        // assume they are equal
        boolean arraysAreEqual = true;

        // get the typed array from the json object
        JSONArray nextFrames = next.optJSONArray(StringDecoder.decode(""));
        JSONArray lastFrames = last.optJSONArray(StringDecoder.decode(""));

        // if both are null then they are equal
        // arraysAreEqual is already true do nothing
        if (null == nextFrames && null == lastFrames) {
            return arraysAreEqual;
        }

        // make sure both are not null and have the same count, before we try to compare elements
        if (!areArraysSameLength(nextFrames, lastFrames)) {
            return false;
        }

        // arrays have same length and are not null iterate over the array elements and compare
        for (int i = 0; i < lastFrames.length(); ++i) {
            JSONObject lv = lastFrames.optJSONObject(i);
            JSONObject nv = nextFrames.optJSONObject(i);

            if (!isJsonEqual(lv, nv)) {
                arraysAreEqual = false;
                break;
            }
        }
        return arraysAreEqual;
    }
}
