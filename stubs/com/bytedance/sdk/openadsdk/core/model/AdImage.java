// Stand-in for the SDK's ad image: its URL and size.
package com.bytedance.sdk.openadsdk.core.model;

public class AdImage {
    private final String url;
    private int width;
    private int height;

    public AdImage(String url) { this.url = url; }

    public String getUrl() { return url; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setSize(int width, int height) { this.width = width; this.height = height; }
}
