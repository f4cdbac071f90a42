/*
 * Handles an asynchronous bridge call by forwarding its JSON argument to the host's
 * updateSettings. registerSettingsUpdate installs a factory that makes a new handler on each
 * creation. Each handler holds the host weakly and cancels the call instead of forwarding when the
 * host has been collected.
 */
package com.bytedance.sdk.openadsdk.jsb.handler;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.bridge.AsyncMethod;
import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.openadsdk.core.JsBridge;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import overlay.StringDecoder;

public class SettingsUpdateHandler extends AsyncMethod<JSONObject, JSONObject> {

    private final WeakReference<JsBridge> hostRef;

    public SettingsUpdateHandler(JsBridge host) {
        this.hostRef = new WeakReference<>(host);
    }

    public static void registerSettingsUpdate(BridgeManager manager, final JsBridge host) {
        manager.registerFactory(StringDecoder.decode(""), new MethodFactory() {
            @Override
            public AsyncMethod create() {
                return new SettingsUpdateHandler(host);
            }
        });
    }

    @Override
    public void run(@NonNull JSONObject arg, @NonNull InvokeContext context) throws Exception {
        // Checked on every run, because the host can be collected at any point after the factory
        // created this handler.
        JsBridge host = hostRef.get();
        if (host == null) {
            cancel();
            return;
        }
        host.updateSettings(arg);
    }

    @Override
    public void cleanup() {

    }
}
