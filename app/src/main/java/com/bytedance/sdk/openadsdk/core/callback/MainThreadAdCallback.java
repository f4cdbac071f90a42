/*
 * Wraps an ad-load listener so that errors and successes reach it on the main thread. When already
 * on the main thread it calls the wrapped listener directly; otherwise it posts a Runnable through
 * ThreadUtils. A null wrapped listener silently drops both kinds of result.
 */
package com.bytedance.sdk.openadsdk.core.callback;

import com.bytedance.sdk.openadsdk.core.AdListenerHolder;
import com.bytedance.sdk.openadsdk.core.model.AdRequestInfo;
import com.bytedance.sdk.openadsdk.core.model.AdResponse;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

/**
 * 自定义回调拦截器，将回调切换到主线程执行。
 */
public class MainThreadAdCallback implements AdListenerHolder.AdLoadListener {

    /**
     * May be null; every callback checks it before use.
     */
    private final AdListenerHolder.AdLoadListener callback;

    public MainThreadAdCallback(AdListenerHolder.AdLoadListener callback) {
        this.callback = callback;
    }

    @Override
    public void onError(final int code, final String message) {
        if (callback != null) {
            if (ThreadUtils.isMainThread()) {
                callback.onError(code, message);
            } else {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(code, message);
                    }
                });
            }
        }
    }

    @Override
    public void onSuccess(final AdRequestInfo adRequestInfo, final AdResponse response) {
        if (callback != null) {
            if (ThreadUtils.isMainThread()) {
                callback.onSuccess(adRequestInfo, response);
            } else {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(adRequestInfo, response);
                    }
                });
            }
        }
    }
}
