// Stand-in for the SDK's playable-page checks on the ad model (obfuscated names).
package com.bytedance.sdk.openadsdk.core.model;

public final class t_2 {
    /** The advertised app's package. */
    public static String a(AdModel ad) { return ad == null ? null : ad.getAppPackage(); }

    /** The page is a playable. */
    public static boolean b(AdModel ad) { return AdTypeUtils.isPlayable(ad); }

    /** A landing page follows the playable (second web view). */
    public static boolean c(AdModel ad) { return AdTypeUtils.isPlayableLandingPage(ad); }

    /** The playable has a video part. */
    public static boolean k(AdModel ad) { return AdTypeUtils.isPlayableVideo(ad); }

    /** The page's URL: the playable's, else the landing page. */
    public static String f(AdModel ad) {
        if (ad == null) return null;
        if (ad.getPlayableInfo() != null) return ad.getPlayableInfo().getUrl();
        return ad.getLandingPageUrl();
    }
}
