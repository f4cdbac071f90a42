/* Stand-in for the SDK image engine's step contract: a step works on a request and hands it on. */
package com.bytedance.sdk.component.pipeline;

import com.bytedance.sdk.component.image.core.ImageRequest;

public interface LoadStep {
    void process(ImageRequest request);

    String getName();
}
