/*
 * Carries a JavaScript call from a raw JSON string to a native method and back. invokeMethod posts
 * the work to the main thread. There, buildMessage turns the JSON into a BridgeMessage,
 * handleMessage picks a MethodDispatcher by target name and runs the call, and sendResult wraps
 * the result with the callback ID and hands it through handleCallback to the subclass's
 * dispatchInvoke. The destroyed flag is checked at each stage because posted work can outlive
 * destroy, and init must run before any call because it creates the default dispatcher.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.AnyThread;
import com.bytedance.component.sdk.annotation.MainThread;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * JavaScript bridge base class.
 */
public abstract class JsBridge {

    /**
     * Bridge name
     */
    public String bridgeName;

    /**
     * Converter for method parameters and return values.
     */
    public JsonConverter converter;

    /**
     * Context of the WebView this bridge is bound to.
     */
    public Context context;

    /**
     * Handler used to post work to the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Listener notified of bridge calls and their errors.
     */
    public BridgeListener listener;
    /**
     * Default dispatcher, created in init and used for messages whose target is empty or equal to
     * bridgeName.
     */
    public MethodDispatcher dispatcher;
    /**
     * Extra dispatchers keyed by target bridge name; findDispatcher consults this map for any
     * other target, and destroy tears each one down.
     */
    private final Map<String, MethodDispatcher> dispatchers = new HashMap<>();
    /**
     * Whether this bridge has been destroyed.
     */
    public volatile boolean destroyed = false;

    /**
     * Initialize JsBridge from BridgeBuilder.
     */
    public final void init(BridgeBuilder builder,
                           InterceptRuleStore store) {

        this.context = createContext(builder);
        this.converter = builder.converter;
        this.listener = builder.listener;

        // All fields, bridgeName included, are assigned before onInit, so the subclass hook sees a
        // populated bridge.
        this.dispatcher = new MethodDispatcher(builder, this, store);
        this.bridgeName = builder.bridgeName;
        onInit(builder);
    }

    /**
     * JsBridge initialization hook (called from {@link #init}).
     */
    public abstract void onInit(BridgeBuilder builder);

    /**
     * Create the context used by this bridge from the builder.
     */
    public abstract Context createContext(BridgeBuilder builder);

    /**
     * Return the name of this bridge.
     * <p>
     * Calls are dropped while this returns {@code null}.
     */
    public abstract String getBridgeName();

    /**
     * Send a JavaScript callback for the given message.
     */
    public void handleCallback(String javascript, BridgeMessage message) {
        dispatchInvoke(javascript);
    }

    /**
     * Deliver JavaScript to the page.
     * <p>
     * May be called on any thread.
     */
    @AnyThread
    public abstract void dispatchInvoke(String javascript);

    /**
     * Entry point for calling a native method through the bridge.
     */
    public void invokeMethod(final String message) {
        // Checked here to skip posting, and again inside the Runnable, because destroy can happen
        // between posting and running.
        if (destroyed) {
            return;
        }

        BridgeLog.logDebug(StringDecoder.decode("") + message);

        // Handled on the UI thread
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }

                BridgeMessage bridgeMessage = null;
                try {
                    // Malformed JSON throws from the JSONObject constructor and leaves
                    // bridgeMessage null, which isError rejects without any reply, since there is
                    // no callback ID to answer.
                    bridgeMessage = parseMessage(JsBridge.this, new JSONObject(message));
                } catch (Exception e) {
                    BridgeLog.logError(StringDecoder.decode(""), e);
                }

                if (BridgeMessage.isError(bridgeMessage)) {
                    BridgeLog.logDebug(StringDecoder.decode("") + bridgeMessage);
                    // Only a non-null message can be answered; its statusCode, such as -1 from
                    // buildMessage, becomes the error code sent back.
                    if (bridgeMessage != null) {
                        sendResult(InterceptUtils.describe(new BridgeException(bridgeMessage.statusCode, StringDecoder.decode(""))), bridgeMessage);
                    }
                    return;
                }

                handleMessage(bridgeMessage);
            }
        });
    }

    public static BridgeMessage parseMessage(JsBridge bridge, JSONObject json) {
        return bridge.buildMessage(json);
    }

    @MainThread
    public final void handleMessage(BridgeMessage message) {
        if (destroyed) {
            return;
        }

        // A null bridge name drops the call silently, with no reply to JavaScript.
        String bridgeName = getBridgeName();
        if (bridgeName == null) {
            return;
        }
        // An unknown target bridge name is reported to the listener with code 2 and answered with
        // error -4.
        MethodDispatcher targetDispatcher = findDispatcher(message.targetName);
        if (targetDispatcher == null) {
            BridgeLog.logWarn(StringDecoder.decode("") + message);
            if (listener != null) {
                listener.report(getBridgeName(), message.methodName, 2);
            }
            sendResult(InterceptUtils.describe(new BridgeException(-4, StringDecoder.decode("") + message.targetName + StringDecoder.decode(""))), message);
            return;
        }
        // Create context
        InvokeContext bridgeContext = new InvokeContext();
        bridgeContext.bridgeName = bridgeName;
        bridgeContext.context = this.context;
        // Set the bridge implementation.
        bridgeContext.dispatcher = targetDispatcher;

        // Check and invoke the target bridge method.
        try {
            MethodDispatcher.DispatchResult result = targetDispatcher.dispatch(message, bridgeContext);
            // Null means no synchronous, streaming or asynchronous method is registered under
            // methodName, so the caller gets error -2.
            if (result == null) {
                BridgeLog.logWarn(StringDecoder.decode("") + message);
                if (listener != null) {
                    listener.report(getBridgeName(), message.methodName, 2);
                }
                sendResult(InterceptUtils.describe(new BridgeException(-2, StringDecoder.decode("") + message.methodName + StringDecoder.decode(""))), message);
                return;
            }

            // Only synchronous calls reply here. Asynchronous and streaming calls return success
            // false and reply later through their own callbacks, but they are still reported to
            // the listener as dispatched.
            if (result.success) {
                sendResult(result.result, message);
            }
            if (listener != null) {
                listener.report(getBridgeName(), message.methodName);
            }
        } catch (Exception e) {
            // Any exception from dispatch, including the -1 BridgeException from a denied
            // permission check, becomes an error reply.
            BridgeLog.logException(StringDecoder.decode("") + message, e);
            sendResult(InterceptUtils.describe(e), message);
        }
    }

    /**
     * Send the result back to JavaScript.
     */
    public final void sendResult(String result, final BridgeMessage message) {
        if (destroyed) {
            return;
        }

        // A message without a callback ID expects no reply, so the result is only logged.
        if (TextUtils.isEmpty(message.callbackId)) {
            BridgeLog.logDebug(StringDecoder.decode("") + result);
            return;
        }

        // A misframed result throws only while logging is on; otherwise it continues and, if it
        // cannot be parsed, is sent as an empty JSON object.
        if (!result.startsWith(StringDecoder.decode("")) || !result.endsWith(StringDecoder.decode(""))) {
            BridgeLog.rethrowIfEnabled(new IllegalArgumentException(StringDecoder.decode("") + result));
        }

        BridgeLog.logDebug(StringDecoder.decode("") + message.callbackId);

        // Report the result back to JavaScript
        JSONObject temp;

        // A parse failure falls back to an empty object, so the callback still fires with its
        // callback ID.
        try {
            temp = new JSONObject(result);
        } catch (Exception e) {
            temp = new JSONObject();
        }
        String js = MessageFactory.newBuilder()
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .put(StringDecoder.decode(""), message.callbackId)
                .put(StringDecoder.decode(""), temp)
                .build();

        this.handleCallback(js, message);
    }

    /**
     * Build a message.
     */
    private BridgeMessage buildMessage(JSONObject json) {
        if (destroyed) {
            return null;
        }

        // optString yields an empty string for a missing key, so a request without a callback ID
        // or method name still gets this far.
        String callbackId = json.optString(StringDecoder.decode(""));
        String methodName = json.optString(StringDecoder.decode(""));

        String bridgeName = getBridgeName();
        if (bridgeName == null) {
            if (listener != null) {
                listener.report(null, null, 3);
            }
            return null;
        }

        try {
            // Host and origin use getString, so a missing one throws JSONException and produces an
            // error message with status -1.
            String host = json.getString(StringDecoder.decode(""));

            String params = "";
            try {
                // Params may arrive as an object, a string or another JSON value, and each is kept
                // as its string form. A missing key leaves params empty, which isError later
                // rejects.
                Object tempParams = json.opt(StringDecoder.decode(""));
                if (tempParams != null) {
                    if (tempParams instanceof JSONObject) {
                        tempParams = (JSONObject) tempParams;
                        params = String.valueOf(tempParams);
                    } else if (tempParams instanceof String) {
                        params = (String) tempParams;
                    } else {
                        params = String.valueOf(tempParams);
                    }
                }
            } catch (Throwable e) {
                params = json.optString(StringDecoder.decode(""));
            }

            String origin = json.getString(StringDecoder.decode(""));
            String targetName = json.optString(StringDecoder.decode(""));
            String extra = json.optString(StringDecoder.decode(""));

            return BridgeMessage.builder()
                    .setOrigin(origin)
                    .setHost(host)
                    .setMethodName(methodName)
                    .setParams(params)
                    .setCallbackId(callbackId)
                    .setTargetName(targetName)
                    .setExtra(extra)
                    .build();
        } catch (JSONException e) {
            BridgeLog.logError(StringDecoder.decode(""), e);
            if (listener != null) {
                listener.report(bridgeName, methodName, 1);
            }
            // Keeps the callback ID so JavaScript still receives the -1 failure.
            return BridgeMessage.error(callbackId, -1);
        }
    }

    private MethodDispatcher findDispatcher(String bridgeName) {
        // If the target bridge name is empty or equal to the current bridge name, use the default dispatcher.
        if (TextUtils.equals(bridgeName, this.bridgeName) || TextUtils.isEmpty(bridgeName)) {
            return dispatcher;
        }
        return dispatchers.get(bridgeName);
    }

    public void destroy() {
        // Dispatchers are torn down first, which closes their pending asynchronous methods, and
        // then queued main-thread work is dropped. Setting destroyed last makes later
        // invokeMethod, handleMessage and sendResult calls return at once.
        dispatcher.destroy();
        for (MethodDispatcher dispatcher : dispatchers.values()) {
            dispatcher.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
        destroyed = true;
    }
}
