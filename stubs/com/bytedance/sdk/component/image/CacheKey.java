/* Stand-in for the SDK image engine's cache-key source: what an image key is made of. */
package com.bytedance.sdk.component.image;

public interface CacheKey {
    String getSource();

    int getWidth();

    int getHeight();

    String getScaleType();

    String getConfig();
}
