/* Stand-in for the SDK's AIDL full-screen video ad callback (in-process binder here). */
package com.bytedance.sdk.openadsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IFullScreenVideoAdInteractionListener extends IInterface {
    void onAdShow() throws RemoteException;
    void onAdVideoBarClick() throws RemoteException;
    void onAdClose() throws RemoteException;
    void onDestroy() throws RemoteException;

    /**
     * Lacks an AIDL Stub's onTransact, so cross-process calls reach no method.
     */
    abstract class Stub extends Binder implements IFullScreenVideoAdInteractionListener {
        @Override
        public IBinder asBinder() { return this; }
    }
}
