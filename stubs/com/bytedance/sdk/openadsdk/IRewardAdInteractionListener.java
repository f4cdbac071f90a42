/* Stand-in for the SDK's AIDL rewarded ad callback (in-process binder here). */
package com.bytedance.sdk.openadsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRewardAdInteractionListener extends IInterface {
    void onAdShow() throws RemoteException;
    void onAdVideoBarClick() throws RemoteException;
    void onAdClose() throws RemoteException;
    void onDestroy() throws RemoteException;
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) throws RemoteException;

    /**
     * Lacks an AIDL Stub's onTransact and asInterface, so cross-process calls reach no method.
     */
    abstract class Stub extends Binder implements IRewardAdInteractionListener {
        @Override
        public IBinder asBinder() { return this; }
    }
}
