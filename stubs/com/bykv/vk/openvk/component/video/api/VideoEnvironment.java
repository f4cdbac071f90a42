// Stand-in for the ad SDK's video-component environment: the app context, the SDK's HTTP client and the source policy.
package com.bykv.vk.openvk.component.video.api;

import android.content.Context;

import com.bytedance.sdk.component.net.core.HttpClient;

public final class VideoEnvironment {
    private static volatile Context context;
    private static volatile HttpClient httpClient;
    private static volatile int secondarySourcePolicy;

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setHttpClient(HttpClient client) {
        httpClient = client;
    }

    public static HttpClient getHttpClient() {
        return httpClient;
    }

    public static void setSecondarySourcePolicy(int policy) {
        secondarySourcePolicy = policy;
    }

    public static int getSecondarySourcePolicy() {
        return secondarySourcePolicy;
    }
}
