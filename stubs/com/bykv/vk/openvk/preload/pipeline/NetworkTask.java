// Stand-in for the ad SDK's retrying network step: runs the rest of the chain on nextUrlPair() until it succeeds or shouldRetry says no.
package com.bykv.vk.openvk.preload.pipeline;

public abstract class NetworkTask extends Invocation {
    public abstract boolean shouldRetry(Throwable throwable);

    public abstract Object nextUrlPair();

    @Override
    public Object invoke(Chain chain, Object input) throws Throwable {
        while (true) {
            try {
                return chain.proceed(nextUrlPair());
            } catch (Throwable t) {
                Throwable cause = t instanceof RealChain.ChainException && t.getCause() != null ? t.getCause() : t;
                if (!shouldRetry(cause)) {
                    throw t;
                }
            }
        }
    }
}
