/* Stand-in for the SDK image engine's result callback; it also serves as the second engine API's callback. */
package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.imageloader.LoadResult;

public interface ResultListener extends com.bytedance.sdk.component.imageloader.ResultListener<Object> {
    void onSuccess(AppExitUtils result);

    void onFailed(int code, String message, Throwable cause);

    @Override
    default void onSuccess(LoadResult<Object> result) { onSuccess((AppExitUtils) result); }
}
