/*
 * Owns one JsBridge and exposes method registration and shutdown for it. With a WebView the
 * constructor uses the builder's bridge or a new JsBridge2; without one it takes the builder's
 * bridge. It then initialises the bridge with the builder and an optional rule store. Register
 * calls forward to the bridge's default dispatcher and notify the page monitor if one is set, and
 * release destroys the bridge once and then runs the lifecycle hooks.
 */
package com.bytedance.sdk.component.bridge;

import android.webkit.WebView;

import com.bytedance.component.sdk.annotation.UiThread;

import java.util.ArrayList;
import java.util.List;

import overlay.StringDecoder;

public class BridgeManager {
     /**
      * Shared source of rule stores; it is consulted only when the builder has logEnabled set.
      */
     public static InterceptManager factory;
     private final WebView webView;
     private final BridgeBuilder settings;
     private final JsBridge bridge;

     private PageMonitor pageMonitor;
     private final List<LifecycleHook> lifecycleHooks = new ArrayList<>();
     private volatile boolean released = false;

    public BridgeManager(BridgeBuilder options) {
        this.settings = options;

        InterceptRuleStore ruleStore = null;

        // Unless both logEnabled and a factory are present, the bridge is initialised with a null
        // rule store.
        if (options.logEnabled && factory != null) {
            ruleStore = factory.getStore(options.bridgeName);
        }


        if (options.webView != null) {
            if (options.bridge == null) {
                this.bridge = new JsBridge2();
            } else {
                this.bridge = options.bridge;
            }
        } else {
            this.bridge = options.bridge;
        }
        this.bridge.init(options, ruleStore);
        this.webView = options.webView;
        this.lifecycleHooks.add(options.lifecycleHook);

        // BridgeLog's switch is static, so the last manager constructed decides logging for every
        // bridge in the process.
        BridgeLog.setEnabled(options.debug);
        InterceptUtils.setDebug(options.cacheEnabled);
    }

    /**
     * Create a {@link BridgeBuilder} for a given {@link WebView}.
     */
    public static BridgeBuilder builder(WebView webView) {
        return new BridgeBuilder(webView);
    }

    /**
     * Check whether this bridge has been released.
     */
    private void checkNotReleased() {
        // After release this throws only when BridgeLog is enabled; otherwise the caller continues
        // against the destroyed bridge.
        if (this.released) {
            BridgeLog.rethrowIfEnabled(new IllegalStateException(StringDecoder.decode("")));
        }
    }

    public BridgeManager registerMethod(String method, SyncMethod<?, ?> syncMethod) {
        return this.registerMethodNamed(method, null, syncMethod);
    }

    /**
     * Register JsBridge synchronous method.
     */
    @UiThread
    public BridgeManager registerMethodNamed(String method, String bridgeName, SyncMethod<?, ?> syncMethod) {
        this.checkNotReleased();
        this.bridge.dispatcher.registerMethod(method, syncMethod);
        if (this.pageMonitor != null) {
            this.pageMonitor.onMethodRegistered(method);
        }
        return this;
    }

    public BridgeManager registerFactory(String bridge, AsyncMethod.MethodFactory factory) {
        return this.registerFactoryNamed(bridge, null, factory);
    }

    /**
     * Register JsBridge asynchronous call plugin.
     */
    @UiThread
    public BridgeManager registerFactoryNamed(String bridge, String bridgeName, AsyncMethod.MethodFactory factory) {
        this.checkNotReleased();
        this.bridge.dispatcher.registerFactory(bridge, factory);
        if (this.pageMonitor != null) {
            this.pageMonitor.onMethodRegistered(bridge);
        }
        return this;
    }

    /**
     * Finish using this bridge.
     * <p>
     * After this method is called, make no request to register methods through this bridge.
     */
    public void release() {
        // A second call returns early, so the bridge is destroyed and the hooks run at most once.
        if (this.released) {
            return;
        }
        this.bridge.destroy();
        this.released = true;
        for (LifecycleHook it : lifecycleHooks) {
            if (it != null) {
                it.onRelease();
            }
        }
    }
}
