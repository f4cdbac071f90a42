// Stand-in for the ad SDK's Gecko per-package step: hands one update package on down the chain.
package com.bykv.vk.openvk.preload.geckox.task2;

import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

public class PackageHandler extends Invocation {
    @Override
    public Object invoke(Chain chain, Object input) throws Throwable {
        return chain.proceed(input);
    }
}
