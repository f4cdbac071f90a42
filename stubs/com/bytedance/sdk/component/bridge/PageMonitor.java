/* Stand-in for the bridge's page monitor. */
package com.bytedance.sdk.component.bridge;

public interface PageMonitor {
    void onMethodRegistered(String method);
}
