/* Stand-in for the SDK's cancel contract of running animations. */
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

public interface AnimationCancelable {
    void cancel();
}
