// Stand-in for the ad SDK's end-of-route marker step: ends a route and hands its input back as the route's output.
package com.bykv.vk.openvk.preload.pipeline;

public final class Terminal extends Invocation {
    @Override
    public Object invoke(Chain chain, Object input) {
        return input;
    }
}
