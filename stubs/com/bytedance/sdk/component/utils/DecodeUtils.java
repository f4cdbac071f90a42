// Stand-in for the ad SDK's meta-file decoder; its scheme is the SDK's own, so text is taken as it is.
package com.bytedance.sdk.component.utils;

public final class DecodeUtils {
    private DecodeUtils() { }

    public static String decode(String s) { return s; }
}
