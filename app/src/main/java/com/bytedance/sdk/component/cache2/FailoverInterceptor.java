/*
 * Sends each request through the failover manager chosen by targetSdkType. It first asks that
 * manager's pool to check for a refresh and lets the manager rewrite the URL's host. It then sends
 * the request and reports the outcome through onFailure and onResponse, and finally returns the
 * response or rethrows.
 */
package com.bytedance.sdk.component.cache2;

import com.bytedance.sdk.component.net.core.HttpResponse;
import com.bytedance.sdk.component.net.core.Interceptor;
import com.bytedance.sdk.component.net.core.Request;

import java.io.IOException;

public class FailoverInterceptor implements Interceptor {
    /**
     * Selects which FailoverManager ConfigManager hands out; it is 0 until setTargetSdkType runs,
     * so set it before requests pass through.
     */
    private int targetSdkType;


    public void setTargetSdkType(int sdkType){
        targetSdkType = sdkType;
    }

    @Override
    public HttpResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RemoteConfigManager pool = ConfigManager.getInstance().getFailoverManager(targetSdkType).getPool();
        if (pool != null) {
            ConfigManager.getInstance().getFailoverManager(targetSdkType).getPool().checkRefresh();
        }

        String originalUrl = request.url().toString();
        String rewrittenUrl = ConfigManager.getInstance().getFailoverManager(targetSdkType).rewriteUrl(originalUrl);
        if (!originalUrl.equals(rewrittenUrl)) {
            // A new request is built only when the host changed; the network call and both
            // callbacks see this rewritten request.
            request = request.newBuilder().url(rewrittenUrl).build();
        }

        HttpResponse response = null;
        IOException error = null;

        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // Only the message is kept, so the original exception type and stack are lost; the
            // wrapper is thrown after onResponse has run.
            error = new IOException(e.getMessage());
            ConfigManager.getInstance().getFailoverManager(targetSdkType).onFailure(request, e);
        }

        // Runs after a failure too, with a null response, which onResponse ignores.
        ConfigManager.getInstance().getFailoverManager(targetSdkType).onResponse(request, response);
        if (error != null) {
            throw error;
        } else {
            // Without a response, the request is sent once more.
            return response == null ? chain.proceed(request) : response;
        }
    }
}
