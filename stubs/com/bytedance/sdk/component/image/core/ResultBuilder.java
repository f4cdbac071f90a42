/* Stand-in for the SDK image engine's result builder. */
package com.bytedance.sdk.component.image.core;

import com.bytedance.sdk.component.image.AppExitUtils;

import java.util.Map;

public class ResultBuilder {
    public AppExitUtils build(ImageRequest request, Object result, Map<String, String> headers, boolean gif) {
        return new AppExitUtils(request, result, headers, gif);
    }
}
