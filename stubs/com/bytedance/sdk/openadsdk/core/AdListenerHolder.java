// Stand-in for the ad SDK's ad-loading client: here only the load-callback type its callers implement.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdRequestInfo;
import com.bytedance.sdk.openadsdk.core.model.AdResponse;

public class AdListenerHolder<T> {
    public interface AdLoadListener {
        void onError(int code, String message);

        void onSuccess(AdRequestInfo adRequestInfo, AdResponse response);
    }
}
