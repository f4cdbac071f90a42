/* Stand-in for the bridge's call reporter. */
package com.bytedance.sdk.component.bridge;

public interface BridgeListener {
    void report(String bridgeName, String methodName);

    void report(String bridgeName, String methodName, int errorType);
}
