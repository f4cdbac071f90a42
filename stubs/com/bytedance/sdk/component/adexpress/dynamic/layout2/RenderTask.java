/* Stand-in for the SDK's dynamic render task type: lays out a render request and hands the root to its callback. */
package com.bytedance.sdk.component.adexpress.dynamic.layout2;

import com.bytedance.sdk.component.adexpress.dynamic.callback.RenderCallback;
import com.bytedance.sdk.component.adexpress.render.JsonWriter;

public interface RenderTask {
    void setCallback(RenderCallback callback);

    void render(JsonWriter writer);
}
