/* Stand-in for the SDK's laid-out box of a template node: its place and size, its row children and the node it lays out. */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import java.util.List;

public class LayoutNode {
    public float x;
    public float y;
    public float width;
    public float height;
    public float maxSize;
    public String key;
    public LayoutNode2 node;
    public LayoutNode parent;
    public List<List<LayoutNode>> children;
    public List<LayoutNode2> rowNodes;
}
