/* Stand-in for the SDK's second image-engine API: a loaded image (the first engine's result serves as one). */
package com.bytedance.sdk.component.imageloader;

public interface LoadResult<T> {
    T getData();

    int getSize();

    boolean isFromCache();
}
