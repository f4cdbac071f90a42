/*
 * Picks the first loading step from the cache policy. An enabled memory cache starts at
 * BitmapLoader, otherwise an enabled disk cache starts at ByteLoader, and a null policy or no
 * enabled cache goes straight to NetworkFetcher.
 */
package com.bytedance.sdk.component.pipeline;

import com.bytedance.sdk.component.image.CachePolicy;
import com.bytedance.sdk.component.image.core.ImageRequest;

public class StrategyDispatcher extends PipelineStep {

    @Override
    public void process(ImageRequest request) {
        CachePolicy policy = request.getCachePolicy();
        PipelineStep step;

        if (policy == null) {
            step = new NetworkFetcher();
        }
        else if (policy.isMemoryCacheEnabled()) {
            step = new BitmapLoader();
        }
        else if (policy.isDiskCacheEnabled()) {
            step = new ByteLoader();
        }
        else {
            step = new NetworkFetcher();
        }

        request.proceed(step);
    }

    @Override
    public String getName() {
        return o5.b_2.a("");
    }

}
