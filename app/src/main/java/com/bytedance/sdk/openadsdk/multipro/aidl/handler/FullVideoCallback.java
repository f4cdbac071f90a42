/*
 * Routes full-screen video ad events, addressed by callback id, to the
 * IFullScreenVideoAdInteractionListener registered under that id, through one lazily created
 * instance and a static synchronized map. registerFullVideoListener stores a one-listener
 * RemoteCallbackList per key. executeFullVideoCallback passes each event to dispatchEvent, which
 * picks the listener method matching the event string. The event that removes the entry also kills
 * its list once the broadcast ends, so that id needs a new registration before it can receive
 * events again.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.handler;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.IFullScreenVideoAdInteractionListener;

import overlay.StringDecoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FullVideoCallback extends RewardCallbackBase{
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile FullVideoCallback sInstance;
    public static FullVideoCallback getInstance(){
        if(sInstance == null){
            synchronized (FullVideoCallback.class){
                if(sInstance == null){
                    sInstance = new FullVideoCallback();
                }
            }
        }
        return sInstance;
    }
    /**
     * Static and shared by every instance; the synchronized wrapper makes each single map call
     * atomic across binder threads.
     */
    private static final Map<String, RemoteCallbackList<IFullScreenVideoAdInteractionListener>> sListeners =
            Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IFullScreenVideoAdInteractionListener>>());

    @Override
    public void executeFullVideoCallback(String callbackId, String event) throws RemoteException {
        dispatchEvent(callbackId, event);
    }

    @Override
    public synchronized void registerFullVideoListener(String uniKey, IFullScreenVideoAdInteractionListener listener) throws RemoteException {
        RemoteCallbackList<IFullScreenVideoAdInteractionListener> listeners = new RemoteCallbackList<>();
        listeners.register(listener);
        sListeners.put(uniKey, listeners);
    }
    /**
     * Synchronized so two events for the same id never run beginBroadcast on one list at the same
     * time.
     */
    private synchronized void dispatchEvent(String callbackId, String event){
        try{
            final Map<String, RemoteCallbackList<IFullScreenVideoAdInteractionListener>> listeners =
                    sListeners;
            if(listeners == null){
                return;
            }
            RemoteCallbackList<IFullScreenVideoAdInteractionListener> callbackList;
            // This event removes the entry, so any later event for the same id finds no list and
            // returns at once.
            if(StringDecoder.decode("").equals(event)){
                callbackList = listeners.remove(callbackId);
            }else{
                callbackList = listeners.get(callbackId);
            }
            if(callbackList == null){
                return;
            }
            // Number of live listeners, normally 1; every path after this reaches finishBroadcast
            // because listener failures are caught inside the loop.
            int N = callbackList.beginBroadcast();
            for (int i=0;i < N;i++){
                try{
                    IFullScreenVideoAdInteractionListener listener = callbackList.getBroadcastItem(i);
                    if(listener == null){
                        continue;
                    }
                    // At most one of four listener methods runs per event; unmatched events do
                    // nothing.
                    if(StringDecoder.decode("").equals(event)){
                        listener.onAdShow();
                    }else if(StringDecoder.decode("").equals(event)){
                        listener.onAdClose();
                    }
                    else if(StringDecoder.decode("").equals(event)){
                        listener.onAdVideoBarClick();
                    }
                    else if(StringDecoder.decode("").equals(event)){
                        listener.onDestroy();
                    }
                }catch (Throwable e){
                    // One listener failing is logged with the event and the loop continues.
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + event
                            + StringDecoder.decode(""), e);
                }
            }
            callbackList.finishBroadcast();
            // Kills the list that was removed from the table, unregistering its listener after its
            // last delivery.
            if (StringDecoder.decode("").equals(event)) {
                callbackList.kill();
            }
        }catch (Throwable e) {
            // Any other failure is logged with the event and swallowed, so dispatch never throws
            // to its caller.
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + event + StringDecoder.decode(""), e);
        }
    }
}
