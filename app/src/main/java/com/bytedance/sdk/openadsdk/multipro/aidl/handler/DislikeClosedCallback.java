/*
 * Delivers dislike-close events, addressed by holder id, to the IDislikeClosedListener registered
 * under that id, through one shared instance and a static concurrent map.
 * registerDisLikeClosedListener stores one listener per key, executeDisLikeClosedCallback passes
 * each event to dispatchEvent, and unregisterDisLikeClosedListener drops the entry. Dispatch never
 * removes or kills a list, so an entry lasts until it is unregistered or replaced.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.handler;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.IDislikeClosedListener;

import overlay.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @see IDislikeClosedListener
 * */
public class DislikeClosedCallback extends RewardCallbackBase {
    /**
     * Volatile so the double-checked locking in getInstance publishes only a fully constructed
     * instance.
     */
    private static volatile DislikeClosedCallback sInstance;

    public static DislikeClosedCallback getInstance(){
        if(sInstance == null){
            synchronized (DislikeClosedCallback.class){
                if(sInstance == null){
                    sInstance = new DislikeClosedCallback();
                }
            }
        }
        return sInstance;
    }

    /**
     * Public and static, so any code can read or change the table; ConcurrentHashMap lets
     * unregister run without taking the instance lock.
     */
    public static ConcurrentHashMap<String, RemoteCallbackList<IDislikeClosedListener>> sListeners =
            new ConcurrentHashMap<>();

    @Override
    public void executeDisLikeClosedCallback(String holderId, String event) throws RemoteException {
        dispatchEvent(holderId, event);
    }

    @Override
    public synchronized void registerDisLikeClosedListener(String callbackId, IDislikeClosedListener listener) throws RemoteException {
        RemoteCallbackList<IDislikeClosedListener> listeners = new RemoteCallbackList<>();
        listeners.register(listener);
        sListeners.put(callbackId, listeners);
    }

    @Override
    public void unregisterDisLikeClosedListener(String key) throws RemoteException {
        // Null or empty keys are skipped, which also keeps a null key away from
        // ConcurrentHashMap.remove, since that method throws on null.
        if (!TextUtils.isEmpty(key)) {
            sListeners.remove(key);
        }
    }
    /**
     * Synchronized so two events for one id cannot begin overlapping broadcasts on the same
     * RemoteCallbackList.
     */
    private synchronized void dispatchEvent(String callbackId, String event) {
        try {
            final ConcurrentHashMap<String, RemoteCallbackList<IDislikeClosedListener>> listeners =
                    sListeners;
            if (listeners == null) return;

            final RemoteCallbackList<IDislikeClosedListener> callbackList = listeners.get(callbackId);
            if (callbackList == null) return;
            int N = callbackList.beginBroadcast();

            for (int i = 0; i < N; i++) {
                try {
                    IDislikeClosedListener listener = callbackList.getBroadcastItem(i);
                    if (listener == null) continue;

                    // Only one event constant triggers onItemClickClosed; any other event walks
                    // the listeners without calling them.
                    if (StringDecoder.decode("").equals(event)) {
                        listener.onItemClickClosed();
                    }
                } catch (Throwable e) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + event + StringDecoder.decode(""), e);
                }
            }
            // Ends the broadcast so the next dispatch on this list can begin one; a failing
            // listener cannot skip it because of the inner catch.
            callbackList.finishBroadcast();
        } catch (Throwable e) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + event + StringDecoder.decode(""), e);
        }
    }
}
