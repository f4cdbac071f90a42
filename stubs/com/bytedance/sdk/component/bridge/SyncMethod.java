/* Stand-in for the bridge's synchronous method: its reply goes back at once. */
package com.bytedance.sdk.component.bridge;

public abstract class SyncMethod<P, R> extends BridgeMethod<P, R> {
    public abstract R invoke(P param, InvokeContext context) throws Exception;

    public R run(P param, InvokeContext context) throws Exception {
        return invoke(param, context);
    }
}
