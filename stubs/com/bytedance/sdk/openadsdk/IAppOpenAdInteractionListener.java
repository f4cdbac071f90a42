/* Stand-in for the SDK's AIDL app-open ad callback (in-process binder here). */
package com.bytedance.sdk.openadsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAppOpenAdInteractionListener extends IInterface {
    void onAdShow() throws RemoteException;
    void onAdClicked() throws RemoteException;
    void onAdSkip() throws RemoteException;
    void onAdTimeOver() throws RemoteException;
    void onDestroy() throws RemoteException;

    /**
     * Lacks an AIDL Stub's onTransact, so cross-process calls reach no method.
     */
    abstract class Stub extends Binder implements IAppOpenAdInteractionListener {
        @Override
        public IBinder asBinder() { return this; }
    }
}
