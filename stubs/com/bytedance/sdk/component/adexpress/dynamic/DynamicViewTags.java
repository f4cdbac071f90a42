// Stand-in for the dynamic-template view tag keys.
package com.bytedance.sdk.component.adexpress.dynamic;

public final class DynamicViewTags {
    public static final int CLICK_TAG = 0x1F000040;
}
