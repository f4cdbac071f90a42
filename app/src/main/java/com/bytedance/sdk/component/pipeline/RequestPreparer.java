/*
 * Entry step. When the request has no key yet, it fills both the full key (read by the bitmap
 * steps) and the raw source key (read by the byte steps) from the context's KeyGenerator, then
 * hands off to RequestQueue.
 */
package com.bytedance.sdk.component.pipeline;

import android.text.TextUtils;

import com.bytedance.sdk.component.image.KeyGenerator;
import com.bytedance.sdk.component.image.core.ImageRequest;

public class RequestPreparer extends PipelineStep {

    @Override
    public void process(ImageRequest request) {
        if (TextUtils.isEmpty(request.getKey())) {
            KeyGenerator generator = request.getContext()
                    .getKeyGenerator();
            request.setKey(generator.generateFullKey(request));
            request.setRawKey(generator.generateSourceKey(request));
        }

        request.proceed(new RequestQueue());
    }

    @Override
    public String getName() {
        return o5.b_2.a("");
    }

}
