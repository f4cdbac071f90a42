// Stand-in for the ad SDK's ad-type checks.
package com.bytedance.sdk.openadsdk.core.model;

public final class AdTypeUtils {
    private AdTypeUtils() { }

    /** Whether the ad is drawn from a dynamic template (none is here: ads are not rebuilt). */
    public static boolean isTemplate(AdModel ad) { return false; }

    public static boolean isVideoAd(AdModel ad) { return AdModel.isVideoAd(ad); }

    public static boolean isInteractiveAd(AdModel ad) { return ad != null && AdModel.isInteractionValid(ad); }

    /** Whether the ad's landing page is preloaded as a package. */
    public static boolean isPreloadType(AdModel ad) { return ad != null && ad.getPreloadInfo() != null; }

    /** Whether the ad's cache events are reported. */
    public static boolean isReportType(AdModel ad) { return ad != null && ad.isCacheEventsReported(); }

    // Playable-ad checks of the rewarded video.
    public static boolean isPlayable(AdModel ad) { return AdModel.isPlayable(ad); }
    public static boolean isHtmlPlayable(AdModel ad) { return ad != null && ad.isHtmlPlayable(); }
    public static boolean isPlayableVideo(AdModel ad) { return isPlayable(ad) && ad.getVideoInfo() != null; }
    /** A playable whose landing page follows it. */
    public static boolean isPlayableLandingPage(AdModel ad) { return isPlayable(ad) && ad.getLandingPageUrl() != null; }
    public static boolean isDelayedUrlCheck(AdModel ad) { return ad != null && ad.isDelayedUrlCheck(); }
    public static boolean isPlayableBridgeEnabled(AdModel ad) { return isPlayable(ad) && ad.isPlayableBridgeEnabled(); }
    public static String getPlayableExtra(AdModel ad) { return ad == null ? null : ad.getPlayableExtra(); }

    public static boolean isNativeAd(AdModel ad) { return ad != null && ad.isNativeAd(); }
    public static boolean isRewarded(AdModel ad) { return ad != null && ad.getAdSlotType() == 7; } // 7: rewarded slot
}
