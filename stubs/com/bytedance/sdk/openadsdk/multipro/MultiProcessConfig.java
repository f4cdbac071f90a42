/* Stand-in for the SDK's cross-process provider URIs (an authority of this port). */
package com.bytedance.sdk.openadsdk.multipro;

public final class MultiProcessConfig {
    public static String URI_BASE = "content://ad.sdk.multiprovider";
    public static String baseUri = URI_BASE;
    public static String contentUriPrefix = URI_BASE + "/";
}
