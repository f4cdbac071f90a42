/*
 * Gathers device facts: the manufacturer and model joined by the string from o5.b_2.a, the SDK
 * level as text, and the string from b(). d() stores all three in a new JSONObject through c_2.a,
 * each under a key from o5.b_2.a.
 */
package com.iab.omid.library.bytedance2.utils;

import android.os.Build;

import org.json.JSONObject;

public final class b_2
{
    public static String a() {
        return Build.MANUFACTURER + o5.b_2.a("") + Build.MODEL;
    }

    public static String b() {
        return o5.b_2.a("");
    }

    public static String c() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static JSONObject d() {
        final JSONObject object = new JSONObject();
        String deviceInfoValue;
        deviceInfoValue = a();
        c_2.a(object, o5.b_2.a(""), deviceInfoValue);
        deviceInfoValue = c();
        c_2.a(object, o5.b_2.a(""), deviceInfoValue);
        deviceInfoValue = b();
        c_2.a(object, o5.b_2.a(""), deviceInfoValue);
        return object;
    }
}
