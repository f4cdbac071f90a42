/*
 * Second cache step: reads encoded bytes for the raw key from the policy's in-memory bytes cache.
 * A hit is sent to BytesResponder without a network response, and a miss goes on to ByteLoader.
 */
package com.bytedance.sdk.component.pipeline;

import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.LoaderContext;

public class DiskCacheLoader extends PipelineStep {

    @Override
    public void process(ImageRequest request) {
        LoaderContext manager = request.getContext();
        byte[] bytes = manager.getBytesCache(request.getCachePolicy()).get(request.getRawKey());

        if (bytes == null) {
            request.proceed(new ByteLoader());
        }
        else {
            request.proceed(new BytesResponder(bytes, null));
        }
    }

    @Override
    public String getName() {
        return o5.b_2.a("");
    }

}
