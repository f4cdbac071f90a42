/* Stand-in for the SDK's second image-engine API: its result callback. */
package com.bytedance.sdk.component.imageloader;

public interface ResultListener<T> {
    void onSuccess(LoadResult<T> result);

    void onFailed(int code, String message, Throwable cause);
}
