/* Stand-in for the SDK's AIDL permission callback (in-process binder here). */
package com.bytedance.sdk.openadsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICommonPermissionListener extends IInterface {
    void onGranted() throws RemoteException;
    void onDenied(String permission) throws RemoteException;

    /**
     * Lacks an AIDL Stub's onTransact; cross-process calls reach nothing.
     */
    abstract class Stub extends Binder implements ICommonPermissionListener {
        @Override
        public IBinder asBinder() { return this; }
    }
}
