// Stand-in for the SDK's page-kind checks on the ad model (obfuscated names): flags the ad carries.
package com.bytedance.sdk.openadsdk.core.model;

public final class o_2 {
    /** The page reports itself (no native stats). */
    public static boolean c(AdModel ad) { return ad != null && ad.hasFlag(AdModel.FLAG_SELF_REPORTING); }

    /** The page is interactive. */
    public static boolean d(AdModel ad) { return ad != null && ad.hasFlag(AdModel.FLAG_INTERACTIVE); }

    /** Page clicks are not reported. */
    public static boolean e(AdModel ad) { return ad != null && ad.hasFlag(AdModel.FLAG_NO_CLICK_REPORT); }

    /** Every page click is reported, not only the first. */
    public static boolean f(AdModel ad) { return ad != null && ad.hasFlag(AdModel.FLAG_EVERY_CLICK); }
}
