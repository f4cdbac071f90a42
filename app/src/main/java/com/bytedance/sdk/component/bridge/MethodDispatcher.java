package com.bytedance.sdk.component.bridge;

import com.bytedance.component.sdk.annotation.MainThread;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import overlay.StringDecoder;

/**
 * Dispatch calls to {@link BridgeMethod} instances.
 */
public class MethodDispatcher implements InterceptManager.Listener {
    private final JsonConverter converter;
    private final UrlInterceptor permissionManager;
    private final Map<String, BridgeMethod> syncMethods = new HashMap<>();
    private final Map<String, AsyncMethod.MethodFactory> asyncFactories = new HashMap<>();
    private final BridgeListener listener;
    private final boolean strictMode;
    private final boolean permissionDisabled;
    private final JsBridge owner;
    private final Set<AsyncMethod> activeTasks = new HashSet<>();

    public MethodDispatcher(BridgeBuilder options, JsBridge bridge,
                            InterceptRuleStore ruleStore) {
        this.owner = bridge;
        this.converter = options.converter;
        this.permissionManager = new UrlInterceptor(ruleStore, options.allowedOrigins, options.allowedSchemes);
        this.permissionManager.addListener(this);
        this.permissionManager.setFilter(options.interceptor);

        this.listener = options.listener;
        this.strictMode = options.logEnabled;
        this.permissionDisabled = options.permissionCheckDisabled;
    }

    /**
     * Check access permissions for the method.
     */
    private AccessLevel checkPermission(String host, BridgeMethod method) {
        if (this.permissionDisabled) {
            return AccessLevel.UNRESTRICTED;
        }

        return permissionManager.resolve(strictMode, host, method);
    }

    /**
     * Dispatch a message to a native bridge method.
     * <p>
     * Runs on the main thread.
     *
     * @param message message to dispatch
     * @param context context of this call
     * @return Actual response, or {@code null} if the target method was not found
     */
    @MainThread
    public DispatchResult dispatch(BridgeMessage message,
                                   InvokeContext context) throws Exception {
        // Check whether this method exists
        BridgeMethod syncMethod = this.syncMethods.get(message.methodName);

        try {
            // Invoke the synchronous method.
            if (syncMethod != null) {
                AccessLevel accessCheck = this.checkPermission(message.host, syncMethod);
                // Set the method permission in the current call context.
                context.accessLevel = accessCheck;

                // The client declares no permission to invoke this method, so the call is rejected.
                if (accessCheck == null) {
                    if (listener != null) {
                        listener.report(context.bridgeName, message.methodName, 1);
                    }
                    BridgeLog.logDebug(StringDecoder.decode("") + message);
                    throw new BridgeException(-1);
                }

                // Try to execute it as a synchronous method.
                if (syncMethod instanceof SyncMethod) {
                    BridgeLog.logDebug(StringDecoder.decode("") + message);
                    return this.invokeSync(message, (SyncMethod) syncMethod, context);
                }

                // Try to execute it as a streaming method.
                if (syncMethod instanceof StreamingMethod) {
                    BridgeLog.logDebug(StringDecoder.decode("") + message);
                    return this.invokeStreaming(message, (StreamingMethod) syncMethod, accessCheck);
                }
            }

            // Invoke the asynchronous method.
            AsyncMethod.MethodFactory asyncFactory = asyncFactories.get(message.methodName);
            if (asyncFactory != null) {
                AsyncMethod asyncMethod = asyncFactory.create();
                asyncMethod.setName(message.methodName);

                AccessLevel accessCheck = this.checkPermission(message.host, asyncMethod);
                // Set the method permission in the current call context.
                context.accessLevel = accessCheck;

                // The client declares no permission to invoke this method, so the call is rejected.
                if (accessCheck == null) {
                    BridgeLog.logDebug(StringDecoder.decode("") + message);
                    asyncMethod.release();
                    throw new BridgeException(-1);
                }

                BridgeLog.logDebug(StringDecoder.decode("") + message);
                return this.invokeAsync(message, asyncMethod, context);
            }
        } catch (InterceptRuleStore.RuleNotReadyException e) {
            BridgeLog.logException(StringDecoder.decode("") + message, e);
            throw e;
        }

        // No method with this name is registered
        if (listener != null) {
            listener.report(context.bridgeName, message.methodName, 2);
        }
        BridgeLog.logWarn(StringDecoder.decode("") + message + StringDecoder.decode(""));
        return null;
    }

    /**
     * Register a custom synchronous function with the bridge.
     */
    public void registerMethod(String bridge, SyncMethod<?, ?> method) {
        method.setName(bridge);
        this.syncMethods.put(bridge, method);
        BridgeLog.logDebug(StringDecoder.decode("") + bridge);
    }

    /**
     * Register a custom asynchronous function with the bridge.
     * <p>
     * The {@link AsyncMethod.MethodFactory} creates a new plugin for each call.
     */
    public void registerFactory(String bridge, AsyncMethod.MethodFactory factory) {
        this.asyncFactories.put(bridge, factory);
        BridgeLog.logDebug(StringDecoder.decode("") + bridge);
    }

    public void destroy() {
        for (AsyncMethod method : activeTasks) {
            method.close();
        }
        activeTasks.clear();
        syncMethods.clear();
        asyncFactories.clear();
        permissionManager.removeListener(this);
    }

    /**
     * Execute sync method
     *
     * @param message initial message
     * @param method  method
     * @return execution result
     * @see #dispatch(BridgeMessage, InvokeContext)
     */
    @MainThread
    private DispatchResult invokeSync(BridgeMessage message, SyncMethod method, InvokeContext context) throws Exception {
        Object actualParam = this.parseArgument(message.params, method);
        Object returnValue = method.run(actualParam, context);
        return new DispatchResult(true, InterceptUtils.formatMessage(this.converter.toJson(returnValue)));
    }

    /**
     * Execute asynchronous method
     *
     * @param message initial message
     * @param method  method
     * @return execution result
     * @see #dispatch(BridgeMessage, InvokeContext)
     */
    @MainThread
    private DispatchResult invokeAsync(final BridgeMessage message, final AsyncMethod method, final InvokeContext context) throws Exception {
        // Keep a strong reference so the task stays alive until it reports back.
        this.activeTasks.add(method);
        method.execute(this.parseArgument(message.params, method), context, new AsyncMethod.ErrorCallback() {
            @Override
            public void onError(Throwable e) {
                JsBridge nativeBridge = owner;

                if (nativeBridge == null) {
                    return;
                }

                nativeBridge.sendResult(InterceptUtils.describe(e), message);
                // Remove this task after running it.
                activeTasks.remove(method);
            }
        });
        return new DispatchResult(false, InterceptUtils.empty());
    }

    /**
     * Execute streaming method
     *
     * @param message initial message
     * @param method  method
     * @return execution result
     * @see #dispatch(BridgeMessage, InvokeContext)
     */
    @MainThread
    private DispatchResult invokeStreaming(BridgeMessage message,
                                           StreamingMethod method, AccessLevel accessLevel) throws Exception {
        method.invoke(message, new WrapperCallback(message.methodName, accessLevel, new WrapperCallback.WrapperListener() {
        }));
        return new DispatchResult(false, InterceptUtils.empty());
    }

    private Object parseArgument(String json, BridgeMethod method) throws JSONException {
        Type[] arguments = MethodDispatcher.getTypeArguments(method);
        return this.converter.fromJson(json, arguments[0]);
    }

    private static Type[] getTypeArguments(Object object) {
        Type superclass = object.getClass().getGenericSuperclass();
        if (superclass == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments();
    }

    /**
     * Result of dispatching a bridge call.
     */
    public static final class DispatchResult {
        public boolean success;
        /**
         * Message returned by the bridge call.
         */
        public String result;

        private DispatchResult(boolean success, String message) {
            this.success = success;
            this.result = message;
        }
    }

}
