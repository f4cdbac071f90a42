/* Stand-in for the SDK's poolable-object contract. */
package com.bytedance.sdk.component.thread;

public interface Releasable {
    void release();
}
