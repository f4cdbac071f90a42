// Stand-in for the SDK's cross-process binder-pool service: only whether the pool is in use (not in one process).
package com.bytedance.sdk.openadsdk.multipro.aidl;

public final class BinderPoolService {
    public static volatile boolean binderPoolEnabled;
}
