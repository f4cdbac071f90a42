/* Stand-in for the SDK's playable-ad checks on the ad model. */
package com.bytedance.sdk.openadsdk.core.model;

public final class AdPlayableUtils {
    /** A playable ad is a valid model marked playable. */
    public static boolean isPlayable(AdModel ad) { return isValidMaterial(ad) && ad.isPlayable(); }

    public static boolean isValidMaterial(AdModel ad) { return AdModel.isValid(ad); }
}
