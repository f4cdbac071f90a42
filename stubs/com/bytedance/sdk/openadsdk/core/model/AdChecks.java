// Stand-in for the SDK's ad-kind checks of the end card.
package com.bytedance.sdk.openadsdk.core.model;

public final class AdChecks {
    /** The click opens the landing page (interaction type 3). */
    public static boolean isLandingPageAd(AdModel ad) { return ad != null && ad.getInteractionType() == 3; }

    public static boolean isDeepLinkAd(AdModel ad) { return ad != null && ad.getDeepLink() != null; }
}
