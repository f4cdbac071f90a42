// Stand-in for the SDK's tag-to-source mapping: the slot tags of rewarded and full-screen video.
package com.bytedance.sdk.openadsdk.utils;

public final class TagUtils {
    public static final String REWARDED = "rewarded_video";
    public static final String FULLSCREEN = "fullscreen_interstitial_ad";

    /** 7 for rewarded video, 8 for full-screen, 5 otherwise. */
    public static int toSourceType(String tag) {
        if (REWARDED.equals(tag)) return 7;
        if (FULLSCREEN.equals(tag)) return 8;
        return 5;
    }
}
