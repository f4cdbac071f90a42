// Stand-in for the ad SDK's general helpers (short name): thread checks, key hashing, sampling.
package com.applovin.impl.sdk.utils;

import android.os.Looper;

import java.security.MessageDigest;
import java.util.Random;

public class w_2 {
    private static final Random RANDOM = new Random();

    /** Short stable hash of a value (used to scope preference keys by SDK key). */
    public static String a(String value) {
        if (value == null) return "";
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(value.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 8 && i < d.length; i++) b.append(String.format("%02x", d[i]));
            return b.toString();
        } catch (Exception e) {
            return Integer.toHexString(value.hashCode());
        }
    }

    /** Percent of play at which a VAST "complete" fires, from the ad JSON (95 when unset). */
    public static int a(org.json.JSONObject adJson) {
        return JsonUtils.getInt(adJson, "vast_complete_percentage", 95);
    }

    /** The creative id of a full-screen or mediated ad, or null. */
    public static String a(Object ad) {
        if (ad instanceof com.applovin.impl.sdk.ad.e) return ((com.applovin.impl.sdk.ad.e) ad).Q();
        if (ad instanceof com.applovin.impl.mediation.a.a) return ((com.applovin.impl.mediation.a.a) ad).Q();
        return null;
    }

    /** Shows a plain alert on the given (activity) context. */
    public static void a(String title, String message, android.content.Context context) {
        new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Whether the caller is on the main thread. */
    public static boolean b() { return Looper.myLooper() == Looper.getMainLooper(); }

    /** Comma-joined list. */
    public static String b(java.util.List<String> items) { return CollectionUtils.implode(items, items.size()); }

    /** True with the given chance in percent (sampling). */
    /** Seconds to milliseconds. */
    public static long b(float seconds) { return (long) (seconds * 1000f); }
    /** Whether ads start muted (the SDK settings). */
    public static boolean c(com.applovin.impl.sdk.SdkContext sdk) { return sdk.getSettings().isMuted(); }
    public static boolean b(int percent) { return RANDOM.nextInt(100) < percent; }

    /** Whether the app is debuggable. */
    public static boolean g(android.content.Context c) {
        return c != null && (c.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
    /** Whether this runs on an emulator. */
    public static boolean d() { return android.os.Build.FINGERPRINT != null && android.os.Build.FINGERPRINT.contains("generic"); }
    /** Moves a value from one key to another. */
    public static void a(String from, String to, java.util.Map<String, Object> map) {
        if (map != null && map.containsKey(from)) map.put(to, map.remove(from));
    }
    /** The map's values as strings. */
    public static java.util.Map<String, String> a(java.util.Map<String, ?> map) {
        java.util.Map<String, String> out = new java.util.HashMap<>();
        if (map != null) for (java.util.Map.Entry<String, ?> e : map.entrySet()) if (e.getValue() != null) out.put(e.getKey(), String.valueOf(e.getValue()));
        return out;
    }
    /** The cache file name for a URI under a folder prefix. */
    public static String a(android.net.Uri uri, String prefix, com.applovin.impl.sdk.SdkContext sdk) {
        return uri == null ? null : com.applovin.impl.sdk.u_2.fileName(uri.toString(), prefix, null);
    }
    /** Closes a stream quietly. */
    public static void a(java.io.Closeable c, com.applovin.impl.sdk.SdkContext sdk) {
        if (c != null) try { c.close(); } catch (Exception ignored) { }
    }

    /** A mediation no-fill for the ad unit (nothing is kept). */
    public static void a(String adUnitId, com.applovin.mediation.MaxAdFormat format, org.json.JSONObject response, com.applovin.impl.sdk.SdkContext sdk) { }
    /** Postback macros with null values made empty. */
    public static java.util.Map<String, String> a(java.util.Map<String, String> macros, com.applovin.impl.sdk.SdkContext sdk) {
        java.util.Map<String, String> out = new java.util.HashMap<>();
        if (macros != null) for (java.util.Map.Entry<String, String> e : macros.entrySet()) out.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        return out;
    }
}
