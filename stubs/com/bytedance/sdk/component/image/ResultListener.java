/* Stand-in for the SDK image engine's result callback. */
package com.bytedance.sdk.component.image;


public interface ResultListener {
    void onSuccess(AppExitUtils result);

    void onFailed(int code, String message, Throwable cause);
}
