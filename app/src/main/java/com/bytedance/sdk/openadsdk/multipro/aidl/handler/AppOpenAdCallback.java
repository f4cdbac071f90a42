/*
 * Routes app-open ad interaction events, addressed by callback id, to the listener registered
 * under that id, through one lazily created instance and a static listener table. A caller first
 * registers with registerAppOpenAdListener, which wraps the listener in its own RemoteCallbackList
 * keyed by the id. Later, each executeAppOpenAdCallback call goes to dispatchEvent, which looks up
 * that list and calls the listener method matching the event string. One event constant removes
 * the entry before broadcasting and kills the list afterwards, so after it the id has no listener
 * until it is registered again.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.handler;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.IAppOpenAdInteractionListener;

import overlay.StringDecoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppOpenAdCallback extends RewardCallbackBase{
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AppOpenAdCallback sInstance;
    public static AppOpenAdCallback getInstance(){
        if(sInstance == null){
            synchronized (AppOpenAdCallback.class){
                if(sInstance == null){
                    sInstance = new AppOpenAdCallback();
                }
            }
        }
        return sInstance;
    }
    /**
     * Static, so it is shared by every instance. The synchronized wrapper keeps each single get,
     * put and remove consistent across binder threads. Each key maps to a list holding one
     * listener.
     */
    private static final Map<String, RemoteCallbackList<IAppOpenAdInteractionListener>> sListeners =
            Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IAppOpenAdInteractionListener>>());

    @Override
    public void executeAppOpenAdCallback(String callbackId, String event) throws RemoteException {
        dispatchEvent(callbackId, event);
    }

    /**
     * Registering again under the same key replaces the earlier list rather than adding to it; the
     * replaced list is not killed here.
     */
    @Override
    public synchronized void registerAppOpenAdListener(String uniKey, IAppOpenAdInteractionListener listener) throws RemoteException {
        RemoteCallbackList<IAppOpenAdInteractionListener> listeners = new RemoteCallbackList<>();
        listeners.register(listener);
        sListeners.put(uniKey, listeners);
    }
    /**
     * Synchronized so two events for the same id cannot start overlapping broadcasts on one
     * RemoteCallbackList, which beginBroadcast refuses while a broadcast is in progress.
     */
    private synchronized void dispatchEvent(String callbackId, String event){
        try{
            final Map<String, RemoteCallbackList<IAppOpenAdInteractionListener>> listeners =
                    sListeners;
            if(listeners == null){
                return;
            }
            RemoteCallbackList<IAppOpenAdInteractionListener> callbackList;
            // For this one event the entry is taken out of the table, so later events for the id
            // find nothing and return early; every other event leaves the entry in place.
            if(StringDecoder.decode("").equals(event)){
                callbackList = listeners.remove(callbackId);
            }else{
                callbackList = listeners.get(callbackId);
            }
            if(callbackList == null){
                return;
            }
            // beginBroadcast returns the number of live registered listeners, normally 1 here, and
            // must be paired with the finishBroadcast below.
            int N = callbackList.beginBroadcast();
            for (int i=0;i < N;i++){
                // Each listener call is guarded separately, so a RemoteException from a dead
                // client is logged and the loop still reaches finishBroadcast.
                try{
                    IAppOpenAdInteractionListener listener = callbackList.getBroadcastItem(i);
                    if(listener == null){
                        continue;
                    }
                    // The else-if chain calls at most one of five listener methods; an event
                    // matching none of the constants is a no-op.
                    if(StringDecoder.decode("").equals(event)){
                        listener.onAdShow();
                    }else if(StringDecoder.decode("").equals(event)){
                        listener.onAdClicked();
                    }
                    else if(StringDecoder.decode("").equals(event)){
                        listener.onAdSkip();
                    }
                    else if(StringDecoder.decode("").equals(event)){
                        listener.onAdTimeOver();
                    }
                    else if(StringDecoder.decode("").equals(event)){
                        listener.onDestroy();
                    }
                }catch (Throwable e){
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + event + StringDecoder.decode(""), e);
                }
            }
            callbackList.finishBroadcast();
            // The list removed at the start of dispatch is killed here, which unregisters its
            // listener.
            if (StringDecoder.decode("").equals(event)) {
                callbackList.kill();
            }
        }catch (Throwable e) {
            // Failures outside the per-listener calls are logged with the event and swallowed, so
            // callers never receive an exception from dispatch.
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + event + StringDecoder.decode(""), e);
        }
    }
}
