/* Stand-in for the ad SDK's image request record: the image URL and its cache key. */
package com.bytedance.sdk.openadsdk.imaging;

public class ImageRequest {
    public final String url;
    public final String key;

    public ImageRequest(String url, String key) { this.url = url; this.key = key; }
}
