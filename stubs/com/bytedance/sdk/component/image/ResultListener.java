/* Stand-in for the SDK image engine's result callback. */
package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.image.core.ResultBuilder;

public interface ResultListener {
    void onSuccess(ResultBuilder result);

    void onFailed(int code, String message, Throwable cause);
}
