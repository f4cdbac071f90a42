/*
 * Registers one shared synchronous bridge method that hands the call's JSON argument to the host's
 * applyConfig and always returns null. The host is held strongly, so it stays reachable for as
 * long as this handler is.
 */
package com.bytedance.sdk.openadsdk.jsb.handler;

import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.SyncMethod;
import com.bytedance.sdk.openadsdk.core.JsBridge;

import org.json.JSONObject;

import overlay.StringDecoder;

public class ConfigHandler extends SyncMethod<JSONObject, JSONObject> {

    private final JsBridge host;

    public ConfigHandler(JsBridge host) {
        super();
        this.host = host;
    }

    public static void registerConfig(BridgeManager manager, JsBridge host) {
        manager.registerMethod(StringDecoder.decode(""), new ConfigHandler(host));
    }

    @Override
    public JSONObject invoke(JSONObject arg, InvokeContext context) throws Exception {
        host.applyConfig(arg);
        return null;
    }
}
