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
    public static boolean b(int percent) { return RANDOM.nextInt(100) < percent; }
}
