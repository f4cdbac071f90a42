/* Stand-in for the bridge's streaming method: it answers through a callback. */
package com.bytedance.sdk.component.bridge;

public abstract class StreamingMethod<P, R> extends BridgeMethod<P, R> {
    public abstract void invoke(BridgeMessage message, WrapperCallback callback) throws Exception;
}
