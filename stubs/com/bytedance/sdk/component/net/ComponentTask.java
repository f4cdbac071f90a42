/* Stand-in for a listener told of each high-priority event that was uploaded. */
package com.bytedance.sdk.component.net;

public interface ComponentTask {
    void onEvent(String dataType, String payload);
}
