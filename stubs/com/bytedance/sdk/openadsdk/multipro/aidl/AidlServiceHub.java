/* Stand-in for the SDK's binder pool: code 5 is the data provider binder (the tree's RemoteContentProvider), served in-process. */
package com.bytedance.sdk.openadsdk.multipro.aidl;

import android.os.IBinder;

import com.bytedance.sdk.openadsdk.multipro.aidl.handler.RemoteContentProvider;

public final class AidlServiceHub {
    private static final AidlServiceHub INSTANCE = new AidlServiceHub();
    private IBinder provider;

    public static AidlServiceHub getInstance() { return INSTANCE; }

    public synchronized IBinder queryBinder(int code) {
        if (code != 5) return null;
        if (provider == null) provider = new RemoteContentProvider();
        return provider;
    }
}
