/* Stand-in for the SDK's second image-engine API: a listener told when a load step starts and ends. */
package com.bytedance.sdk.component.imageloader;

public interface LoadStepListener {
    void onStepStart(String event, CacheKey key);

    void onStepEnd(String event, CacheKey key);
}
