/* Stand-in for the SDK's second image-engine API: what a load step reports about its request. */
package com.bytedance.sdk.component.imageloader;

public interface CacheKey {
    String getUrl();

    int getWidth();

    int getHeight();

    String getStepDetail();
}
