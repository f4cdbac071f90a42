// Stand-in for the ad SDK's retrying network step: the retrying step on nextUrlPair().
package com.bykv.vk.openvk.preload.pipeline;

public abstract class NetworkTask extends RetryTask {
    public abstract Object nextUrlPair();

    @Override
    public final Object nextUrl() {
        return nextUrlPair();
    }
}
