// Stand-in for the ad SDK's ad-type checks.
package com.bytedance.sdk.openadsdk.core.model;

public final class AdTypeUtils {
    private AdTypeUtils() { }

    /** Whether the ad is drawn from a dynamic template (none is here: ads are not rebuilt). */
    public static boolean isTemplate(AdModel ad) { return false; }
}
