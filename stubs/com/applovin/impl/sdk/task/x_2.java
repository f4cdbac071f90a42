// Stand-in name: the ad SDK's retrying request task under its short name; the one task is the in-tree RetryingRequestTask, this maps the short callback names onto it.
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.network.HttpRequest;

public abstract class x_2<T> extends RetryingRequestTask<T> {
    /** Timing and size of the last attempt. */
    public final com.applovin.impl.sdk.network.NetworkManager.CallbackWrapper e_3 = callbackWrapper;

    public x_2(HttpRequest<T> request, SdkContext sdk) { super(request, sdk); }
    public x_2(HttpRequest<T> request, SdkContext sdk, boolean alwaysEnabled) { super(request, sdk, alwaysEnabled); }

    public abstract void a(T response, int statusCode);
    public abstract void a(int errorCode, String errorMessage, T response);

    @Override public void onSuccess(T response, int statusCode) { a(response, statusCode); }
    @Override public void onFailure(int errorCode, String errorMessage, T response) { a(errorCode, errorMessage, response); }

    /** Primary and fallback URL settings, reset to their defaults after failures. */
    public void a(com.applovin.impl.sdk.c.b_2<String> key) { setPrimaryUrl(key); }
    public void b(com.applovin.impl.sdk.c.b_2<String> key) { setFallbackUrl(key); }
    public void a(TaskManager.QueueType queue) { setPriority(queue); }
    public void a(r_2.b_2 queue) { setPriority(queue.queue); }
}
