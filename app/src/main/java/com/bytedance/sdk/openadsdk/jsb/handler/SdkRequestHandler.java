/*
 * Maps many bridge method names onto one generic host entry point. registerSdkRequests registers
 * thirty-four synchronous handlers, each pairing the name it is registered under with an action
 * name. When invoked, a handler wraps its action name and the call's JSON parameters in a
 * JsBridge.CallRequest and returns whatever the host's handleCall produces. All handlers share the
 * same strongly held host, and none changes its fields after construction.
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

public class SdkRequestHandler extends SyncMethod<JSONObject, JSONObject> {

    /**
     * Fixed per instance at registration. This is the field that tells one handler's request apart
     * from another's when they all reach the same handleCall.
     */
    private final String actionName;
    private final JsBridge host;

    public SdkRequestHandler(String actionName, JsBridge host) {
        super();
        this.host = host;
        this.actionName = actionName;
    }

    /**
     * Each line registers a separate instance under its own bridge name. The registered name and
     * the action name are decoded by separate calls, so the two need not match. Supporting another
     * action means adding one line here; invoke does not change.
     */
    public static void registerSdkRequests(BridgeManager manager, JsBridge host) {
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
        manager.registerMethod(StringDecoder.decode(""), new SdkRequestHandler(StringDecoder.decode(""), host));
    }


    @Nullable
    @Override
    public JSONObject invoke(@NonNull JSONObject source, @NonNull InvokeContext context) throws Exception {
        // A new request object is built on every call, so overlapping invocations of the same
        // handler never share request state.
        JsBridge.CallRequest request = new JsBridge.CallRequest();
        // The method value is the same for every handler; only action and params differ between
        // registrations and calls.
        request.method = StringDecoder.decode("");
        request.action = actionName;
        request.params = source;
        // The literal 3 is passed as the second argument of handleCall for every action. The
        // result of handleCall, including null, becomes the bridge result unchanged.
        return host.handleCall(request, 3);
    }
}
