// Stand-in for the SDK's page-kind checks on the ad model (obfuscated names): the ad carries none of these flags, so each is false.
package com.bytedance.sdk.openadsdk.core.model;

public final class o_2 {
    /** The page reports itself (no native stats). */
    public static boolean c(AdModel ad) { return false; }

    /** The page is interactive. */
    public static boolean d(AdModel ad) { return false; }

    /** Page clicks are not reported. */
    public static boolean e(AdModel ad) { return false; }

    /** Every page click is reported, not only the first. */
    public static boolean f(AdModel ad) { return false; }
}
