/*
 * Handles an asynchronous bridge call that first records in the global config that a playable
 * closed, then asks the host to close it. The registered factory builds a new handler each time,
 * and each handler holds the host weakly.
 */
package com.bytedance.sdk.openadsdk.jsb.handler;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.bridge.AsyncMethod;
import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.core.JsBridge;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import overlay.StringDecoder;

public class PlayableCloseHandler extends AsyncMethod<JSONObject, JSONObject> {
    private final WeakReference<JsBridge> hostRef;

    public PlayableCloseHandler(JsBridge host) {
        this.hostRef = new WeakReference<>(host);
    }

    public static void registerPlayableClose(BridgeManager manager, final JsBridge host) {
        manager.registerFactory(StringDecoder.decode(""), new MethodFactory() {
            @Override
            public AsyncMethod create() {
                return new PlayableCloseHandler(host);
            }
        });
    }

    @Override
    public void run(@NonNull JSONObject arg, @NonNull InvokeContext context) throws Exception {
        // This runs before the host check, so the global state is updated even when the host is
        // gone and the call ends up logged and cancelled.
        GlobalConfig.getInstance().onPlayableClosed();
        JsBridge host = hostRef.get();
        if (host == null) {
            Logger.e(StringDecoder.decode(""), StringDecoder.decode(""));
            cancel();
            return;
        }
        // Reached only when the host is still reachable; no result is produced here.
        host.closePlayable();
    }

    @Override
    public void cleanup() {

    }
}
