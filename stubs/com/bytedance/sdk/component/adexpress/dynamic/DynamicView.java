/* Stand-in for the SDK's dynamic-template root view: holds the laid-out root node it shows. */
package com.bytedance.sdk.component.adexpress.dynamic;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.layout.LayoutNode2;

public class DynamicView extends FrameLayout {
    private LayoutNode2 root;

    public DynamicView(Context context) {
        super(context);
    }

    public void setRoot(LayoutNode2 root) { this.root = root; }

    public LayoutNode2 getRoot() { return root; }
}
