/*
 * Converts pixel values to density-independent units and writes geometry, device status, screen
 * size and session details into JSONObjects, and deep-compares two view-state objects built this
 * way. The density c and the WindowManager a_4 are static. c is seeded from system resources at
 * class load, and a(Context) replaces both. Without that call, screen size on API 17+ stays 0 by
 * 0. Write failures are logged through d.a or printed rather than thrown, so callers can get a
 * partly filled object.
 */
package com.iab.omid.library.bytedance2.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.bytedance2.adsession.OutputDeviceStatus;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    /**
     * The four keys that f compares as numbers, fixed at class load.
     */
    private static String[] b;
    /**
     * Pixels per density-independent unit. Every a(int) divides by it, so changing it affects all
     * later conversions.
     */
    public static float c;
    /**
     * Null until a(Context) receives a non-null context; screen size on API 17+ depends on it.
     */
    private static WindowManager a_4;

    static {
        c_2.b = new String[] {o5.b_2.a(""), o5.b_2.a(""), o5.b_2.a(""), o5.b_2.a("")};
        c_2.c = Resources.getSystem().getDisplayMetrics().density;
    }

    public static float a(final int px) {
        // At density 2.0, 300 px gives 150.0. The int is divided as a float, so fractions are
        // kept.
        return px / c_2.c;
    }

    // Screen size in dp; before API 17 it is the extent of the rects in the object's array
    private static b_2 a(final JSONObject jsonObject) {
        // All three start at 0, so a call on API 17+ before a_4 is set reports 0 by 0.
        float width = 0.0f;
        float maxHeight = 0.0f;
        float height = 0.0f;
        if (Build.VERSION.SDK_INT >= 17) {
            if (c_2.a_4 != null) {
                Point outPoint = new Point(0, 0);
                // getRealSize gives the full display size in pixels, which a(int) turns into dp.
                c_2.a_4.getDefaultDisplay().getRealSize(outPoint);
                width = a(outPoint.x);
                height = a(outPoint.y);
            }
        }
        else {
            // Before API 17, the size is the bottom-right extent of the rects in the array: rects
            // (0, 0, 100, 50) and (20, 80, 60, 40) give width 100 and height 120. A rect missing a
            // key yields NaN from optDouble, and Math.max then returns NaN.
            final JSONArray optJSONArray = jsonObject.optJSONArray(o5.b_2.a(""));
            if (optJSONArray != null) {
                final int length = optJSONArray.length();
                for (int i = 0; i < length; ++i) {
                    final JSONObject child = optJSONArray.optJSONObject(i);
                    if (child != null) {
                        final double x = child.optDouble(o5.b_2.a(""));
                        final double y = child.optDouble(o5.b_2.a(""));
                        final double childWidth = child.optDouble(o5.b_2.a(""));
                        final double childHeight = child.optDouble(o5.b_2.a(""));
                        width = Math.max(width, (float)(x + childWidth));
                        maxHeight = Math.max(maxHeight, (float)(y + childHeight));
                    }
                }
            }
            height = maxHeight;
        }
        return new b_2(width, height);
    }

    /**
     * Each value is divided by density before it is stored, so at density 2.0 the input (10, 20,
     * 300, 250) becomes 5, 10, 150, 125. On a JSONException the object is returned with whatever
     * keys were already written.
     */
    public static JSONObject a(final int x, final int y, final int width, final int height) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(o5.b_2.a(""), a(x));
            jsonObject.put(o5.b_2.a(""), a(y));
            jsonObject.put(o5.b_2.a(""), a(width));
            jsonObject.put(o5.b_2.a(""), a(height));
            return jsonObject;
        }
        catch (JSONException ex) {
            d.a(o5.b_2.a(""), ex);
            return jsonObject;
        }
    }

    public static void a(final Context context) {
        if (context != null) {
            // A null context leaves both statics unchanged.
            c_2.c = context.getResources().getDisplayMetrics().density;
            c_2.a_4 = (WindowManager)context.getSystemService(o5.b_2.a(""));
        }
    }

    private static boolean a(final OutputDeviceStatus outputDeviceStatus) {
        // Only NOT_DETECTED maps to true; UNKNOWN and every other status give false.
        switch (outputDeviceStatus) {
            default:
                return false;
            case NOT_DETECTED:
                return true;
        }
    }

    public static void a(final JSONObject jsonObject, final Boolean b) {
        try {
            jsonObject.put(o5.b_2.a(""), b);
        }
        catch (JSONException ex) {
            d.a(o5.b_2.a(""), ex);
        }
    }

    /**
     * Before API 17 the size is computed from the array already stored in this same object, so
     * that array must be filled first. size.a is the width and size.b the height.
     */
    public static void b(final JSONObject jsonObject) {
        final b_2 size = a(jsonObject);
        try {
            jsonObject.put(o5.b_2.a(""), size.a);
            jsonObject.put(o5.b_2.a(""), size.b);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public static void a(final JSONObject jsonObject, final OutputDeviceStatus obj) {
        // Stores true only for NOT_DETECTED.
        final boolean notDetected = a(obj);
        try {
            jsonObject.put(o5.b_2.a(""), notDetected);
        }
        catch (JSONException ex) {
            d.a(o5.b_2.a(""), ex);
        }
    }

    public static void a(final JSONObject jsonObject, final com.iab.omid.library.bytedance2.walking.a.a_2 walkingState) {
        // Copies each string from walkingState.b() into a new array in iteration order. It then
        // writes that array and three values from walkingState.a(), each under its own key.
        final com.iab.omid.library.bytedance2.internal.e sessionState = walkingState.a();
        final JSONArray jsonArray = new JSONArray();
        final Iterator<String> iterator = walkingState.b().iterator();
        while (iterator.hasNext()) {
            jsonArray.put(iterator.next());
        }
        try {
            jsonObject.put(o5.b_2.a(""), jsonArray);
            jsonObject.put(o5.b_2.a(""), sessionState.d());
            jsonObject.put(o5.b_2.a(""), sessionState.b());
            jsonObject.put(o5.b_2.a(""), sessionState.a());
        }
        catch (JSONException ex) {
            d.a(o5.b_2.a(""), ex);
        }
    }

    public static void a(final JSONObject jsonObject, final String value) {
        try {
            jsonObject.put(o5.b_2.a(""), value);
        }
        catch (JSONException ex) {
            d.a(o5.b_2.a(""), ex);
        }
    }

    public static void b(final JSONObject jsonObject, final String value) {
        try {
            jsonObject.put(o5.b_2.a(""), value);
        }
        catch (JSONException ex) {
            d.a(o5.b_2.a(""), ex);
        }
    }

    public static void a(final JSONObject jsonObject, final String key, final Object value) {
        try {
            jsonObject.put(key, value);
        }
        catch (NullPointerException | JSONException ex) {
            d.a(o5.b_2.a("") + key + o5.b_2.a(""), ex);
        }
    }

    public static void a(final JSONObject jsonObject, final JSONObject value) {
        try {
            JSONArray jsonArray;
            // The array is created and stored on first use. Later calls append to the same
            // instance, in call order.
            if ((jsonArray = jsonObject.optJSONArray(o5.b_2.a(""))) == null) {
                jsonArray = new JSONArray();
                jsonObject.put(o5.b_2.a(""), jsonArray);
            }
            jsonArray.put(value);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * True when both arrays are null, or both exist with equal length; exactly one null gives
     * false.
     */
    private static boolean a(JSONArray optJSONArray, JSONArray optJSONArray2) {
        boolean bLength = false;
        if (optJSONArray == null && optJSONArray2 == null) {
            bLength = true;
        } else if ((optJSONArray != null) && (optJSONArray2 != null)) {
            bLength = (optJSONArray.length() == optJSONArray2.length());
        }
        return bLength;
    }

    private static boolean b(final JSONObject jsonObject, final JSONObject jsonObject2) {
        boolean equal = false;
        final JSONArray optJSONArray = jsonObject.optJSONArray(o5.b_2.a(""));
        final JSONArray optJSONArray2 = jsonObject2.optJSONArray(o5.b_2.a(""));
        if (optJSONArray == null && optJSONArray2 == null) {
            equal = true;
        }
        else {
            // Entries are compared by position through h, so nested children are checked
            // recursively. A different count or a single missing array gives false.
            if (a(optJSONArray, optJSONArray2)) {
                for (int i = 0; i < optJSONArray.length(); ++i) {
                    if (!h(optJSONArray.optJSONObject(i), optJSONArray2.optJSONObject(i))) {
                        return false;
                    }
                }
                equal = true;
            }
        }
        return equal;
    }
    
    private static boolean c(JSONObject jsonObject, JSONObject jsonObject2) {
        JSONArray jsonArray = jsonObject.optJSONArray(o5.b_2.a(""));
        JSONArray jsonArray2 = jsonObject2.optJSONArray(o5.b_2.a(""));
        boolean equal;
        if (jsonArray == null && jsonArray2 == null) {
            equal = true;
        } else {
            if (!a(jsonArray, jsonArray2)) {
                return false;
            }

            // Strings are compared by position, and a missing entry reads as an empty string.
            for (int i = 0; i < jsonArray.length(); ++i) {
                if (!jsonArray.optString(i, "").equals(jsonArray2.optString(i, ""))) {
                    return false;
                }
            }

            equal = true;
        }

        return equal;
    }
    
    /**
     * optBoolean defaults to false, so an absent key equals an explicit false; d below works the
     * same way.
     */
    private static boolean e(JSONObject jsonObject, JSONObject jsonObject2) {
        return Boolean.valueOf(jsonObject.optBoolean(o5.b_2.a(""))).equals(jsonObject2.optBoolean(o5.b_2.a("")));        
    }
    
    private static boolean d(JSONObject jsonObject, JSONObject jsonObject2) {
        return Boolean.valueOf(jsonObject.optBoolean(o5.b_2.a(""))).equals(jsonObject2.optBoolean(o5.b_2.a("")));
    }
    
    /**
     * optDouble returns NaN for an absent key, and NaN != NaN, so a key missing from both objects
     * makes them unequal.
     */
    private static boolean f(JSONObject jsonObject, JSONObject jsonObject2) {
        String[] keys = b;
        for (String key : keys) {
            double value1 = jsonObject.optDouble(key);
            double value2 = jsonObject2.optDouble(key);
            if (value1 != value2) {
                return false;
            }
        }
        return true;
    }
    
    private static boolean g(JSONObject jsonObject, JSONObject jsonObject2) {
        // Absent keys read as empty strings, so a key missing on both sides counts as equal.
        return jsonObject.optString(o5.b_2.a(""), "").equals(jsonObject2.optString(o5.b_2.a(""), ""));
    }
    
    /**
     * Checks run in a fixed order and stop at the first mismatch: the four numbers, a string, two
     * flags, the string list, then the child array recursively. Two nulls give true; exactly one
     * null gives false.
     */
    public static boolean h(@NonNull JSONObject object, @Nullable JSONObject object2) {
        boolean b1 = false;
        if (object == null && object2 == null) {
            return true;
        } else if ((object == null) || (object2 == null)) {
            return false;
        } else {
            boolean b2 = f(object, object2);
            if (b2) {
                b2 = g(object, object2);
                if (b2) {
                    b2 = e(object, object2);
                    if (b2) {
                        b2 = d(object, object2);
                        if (b2) {
                            b2 = c(object, object2);
                            if (b2) {
                                b2 = b(object, object2);
                                if (b2) {
                                    b1 = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return b1;
    }

    /**
     * Holds a size; the constructor stores the width in a and the height in b.
     */
    public static class b_2 {
        public final float b;
        public final float a;

        public b_2(final float width, final float height) {
            this.a = width;
            this.b = height;
        }
    }
}
