/* Stand-in for the SDK's dynamic-layout callback: receives the laid-out root node. */
package com.bytedance.sdk.component.adexpress.dynamic.callback;

import com.bytedance.sdk.component.adexpress.dynamic.layout.LayoutNode2;

public interface RenderCallback {
    void onResult(LayoutNode2 root);
}
