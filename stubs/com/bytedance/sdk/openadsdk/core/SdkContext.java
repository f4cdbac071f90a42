// Stand-in for the SDK's context accessor: the app context the SDK holds.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public final class SdkContext {
    public static Context getContext() { return AppContextHolder.getContext(); }
}
