/*
 * Keeps one-shot permission listeners keyed by request type and reports the result to them.
 * registerPermissionListener stores a single listener per type. broadcastPermissionListener takes
 * that entry out of the map, reports a grant or a denial, and kills the list, so each registration
 * receives at most one result.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.handler;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.ICommonPermissionListener;

import overlay.StringDecoder;

import java.util.HashMap;

public class PermissionCallback extends RewardCallbackBase {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PermissionCallback sInstance;
    public static PermissionCallback getInstance(){
        if(sInstance == null){
            synchronized (PermissionCallback.class){
                if(sInstance == null){
                    sInstance = new PermissionCallback();
                }
            }
        }
        return sInstance;
    }

    private static final HashMap<String, RemoteCallbackList<ICommonPermissionListener>> sListeners =
            new HashMap<>();

    @Override
    public void broadcastPermissionListener(String type, String permission) throws RemoteException {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + permission);
        // Removing the entry instead of reading it makes delivery one-shot; a second broadcast for
        // the same type finds nothing and returns.
        RemoteCallbackList<ICommonPermissionListener> listeners = sListeners.remove(type);
        if (listeners == null) {
            return;
        }
        int N = listeners.beginBroadcast();
        for (int i = 0; i < N; i++) {
            final ICommonPermissionListener listener = listeners.getBroadcastItem(i);
            if (listener == null) continue;
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + permission);
            // A null permission means success. Any non-null value is passed back as the denied
            // permission; for example, a denial carrying one permission string calls onDenied with
            // that same string.
            if (permission == null) {
                listener.onGranted();
            } else {
                listener.onDenied(permission);
            }
        }
        listeners.finishBroadcast();
        // Kills the list after its single delivery, unregistering the listener.
        listeners.kill();
    }

    @Override
    public void registerPermissionListener(String type, ICommonPermissionListener listener) throws RemoteException {
        // Null listeners are ignored, leaving any earlier registration for the type untouched.
        if (listener == null) return;
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        RemoteCallbackList<ICommonPermissionListener> listeners = new RemoteCallbackList<>();
        listeners.register(listener);
        // A newer registration for the same type replaces the older one, which then never receives
        // a result.
        sListeners.put(type, listeners);
    }
}
