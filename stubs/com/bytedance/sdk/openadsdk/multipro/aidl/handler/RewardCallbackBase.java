/* Stand-in for the SDK's cross-process listener manager binder: the registries override the calls they serve; the rest do nothing. */
package com.bytedance.sdk.openadsdk.multipro.aidl.handler;

import android.os.Binder;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.IAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.ICommonPermissionListener;
import com.bytedance.sdk.openadsdk.IDislikeClosedListener;
import com.bytedance.sdk.openadsdk.IFullScreenVideoAdInteractionListener;
import com.bytedance.sdk.openadsdk.IRewardAdInteractionListener;

/**
 * Every register, execute, unregister and broadcast method here has an empty body, so a call does
 * nothing unless a subclass overrides it; none throws RemoteException as written.
 */
public abstract class RewardCallbackBase extends Binder {
    public void registerAppOpenAdListener(String key, IAppOpenAdInteractionListener l) throws RemoteException {
    }
    public void executeAppOpenAdCallback(String key, String event) throws RemoteException {
    }
    public void registerFullVideoListener(String key, IFullScreenVideoAdInteractionListener l) throws RemoteException {
    }
    public void executeFullVideoCallback(String key, String event) throws RemoteException {
    }
    public void registerRewardVideoListener(String key, IRewardAdInteractionListener l) throws RemoteException {
    }
    public void executeRewardVideoCallback(String key, String type, boolean verify, int amount, String name, int code, String msg) throws RemoteException {
    }
    public void registerDisLikeClosedListener(String key, IDislikeClosedListener l) throws RemoteException {
    }
    public void executeDisLikeClosedCallback(String key, String event) throws RemoteException {
    }
    public void unregisterDisLikeClosedListener(String key) throws RemoteException {
    }
    public void registerPermissionListener(String type, ICommonPermissionListener l) throws RemoteException {
    }
    public void broadcastPermissionListener(String type, String permission) throws RemoteException {
    }
}
