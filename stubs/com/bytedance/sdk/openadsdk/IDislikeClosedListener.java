/* Stand-in for the SDK's AIDL callback told when a dislike dialog closes an ad (in-process binder here). */
package com.bytedance.sdk.openadsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDislikeClosedListener extends IInterface {
    void onItemClickClosed() throws RemoteException;

    abstract class Stub extends Binder implements IDislikeClosedListener {
        @Override
        public IBinder asBinder() { return this; }
    }
}
