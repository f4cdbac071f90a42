// Stand-in for the ad SDK's played-time bucketing.
package com.bytedance.sdk.openadsdk.core.model;

public final class VideoTimeUtils {
    public static int getDurationLevel(int seconds) {
        return seconds < 11 ? 0 : seconds <= 20 ? 1 : seconds <= 30 ? 2 : 3;
    }
}
