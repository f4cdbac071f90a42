/* Stand-in for the SDK's reflective plug-in call contract. */
package com.bytedance.sdk.openadsdk.bridge;

public interface Invoker {
    <T> T invoke(int method, Object... args);
}
