/*
 * Registers one shared synchronous bridge method that ignores its JSON argument, calls the host's
 * onNotify and always returns null. The host is held strongly, so there is no collected-host case
 * to handle, unlike the weak-reference handlers.
 */
package com.bytedance.sdk.openadsdk.jsb.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.SyncMethod;
import com.bytedance.sdk.openadsdk.core.JsBridge;

import org.json.JSONObject;

import overlay.StringDecoder;

public class NotifyHandler extends SyncMethod<JSONObject, JSONObject> {

    private final JsBridge host;

    public NotifyHandler(JsBridge host) {
        super();
        this.host = host;
    }

    public static void registerNotify(BridgeManager manager, JsBridge host) {
        manager.registerMethod(StringDecoder.decode(""), new NotifyHandler(host));
    }

    @Nullable
    @Override
    public JSONObject invoke(@NonNull JSONObject source, @NonNull InvokeContext context) throws Exception {
        host.onNotify();
        return null;
    }
}
