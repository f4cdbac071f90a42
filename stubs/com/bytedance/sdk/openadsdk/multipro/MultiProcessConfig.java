/* Stand-in for the SDK's cross-process provider URIs (the provider authority of this app). */
package com.bytedance.sdk.openadsdk.multipro;

public final class MultiProcessConfig {
    public static String URI_BASE = "content://com.selvelix.workout.fitness.home.jian015lite.multiprovider";
    public static String baseUri = URI_BASE;
    public static String contentUriPrefix = URI_BASE + "/";
}
