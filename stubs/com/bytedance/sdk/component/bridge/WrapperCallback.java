/* Stand-in for the callback handed to a streaming method. */
package com.bytedance.sdk.component.bridge;

public class WrapperCallback {
    public interface WrapperListener {
    }

    public final String methodName;
    public final AccessLevel accessLevel;
    public final WrapperListener listener;

    public WrapperCallback(String methodName, AccessLevel accessLevel, WrapperListener listener) {
        this.methodName = methodName;
        this.accessLevel = accessLevel;
        this.listener = listener;
    }
}
