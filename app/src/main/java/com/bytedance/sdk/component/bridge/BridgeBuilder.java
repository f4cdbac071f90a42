/*
 * Collects bridge settings in public fields, set directly or through the chaining setters, and
 * turns them into a BridgeManager through build(). build() first checks that the fields fit
 * together, then passes this same object to the BridgeManager constructor, so the manager reads
 * these fields rather than values captured at build time. A converter is required, and setAdapter
 * supplies one by wrapping a JsonAdapter.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.LinkedHashSet;
import java.util.Set;

import overlay.StringDecoder;

/**
 * Utility class used to simplify setting up a bridge.
 */
public class BridgeBuilder {
    public Context context;
    public LifecycleHook lifecycleHook;
    public JsonConverter converter;
    public JsBridge bridge;
    public BridgeListener listener;
    public String namespace = StringDecoder.decode("");

    public boolean debug;
    public boolean logEnabled;
    public boolean allowNoBridge;
    public boolean cacheEnabled;
    public WebView webView;

    /**
     * Interceptor applied to bridge calls.
     */
    public InterceptConfig.BridgeInterceptor interceptor;
    public boolean permissionCheckDisabled;
    public String bridgeName = StringDecoder.decode("");
    /**
     * Insertion-ordered sets of allowed origins and schemes; MethodDispatcher hands both to its
     * UrlInterceptor.
     */
    public final Set<String> allowedOrigins = new LinkedHashSet<>();
    public final Set<String> allowedSchemes = new LinkedHashSet<>();

    public BridgeBuilder() {
    }

    private void validate() {
        // Rejects three cases: neither a WebView nor a bridge while allowNoBridge is false; a
        // WebView paired with a null or empty namespace; and a missing converter.
        if ((this.webView == null && !allowNoBridge && this.bridge == null) ||
                (TextUtils.isEmpty(this.namespace) && this.webView != null) ||
                this.converter == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    public BridgeBuilder(WebView webView) {
        this.webView = webView;
    }

    public BridgeBuilder setBridge(JsBridge bridge) {
        this.bridge = bridge;
        return this;
    }

    public BridgeBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public BridgeBuilder setNamespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    public BridgeManager build() {
        this.validate();
        return new BridgeManager(this);
    }

    public BridgeBuilder setAdapter(JsonAdapter adapter) {
        this.converter = JsonConverter.of(adapter);
        return this;
    }

    public BridgeBuilder disablePermissionCheck() {
        this.permissionCheckDisabled = true;
        return this;
    }

    public BridgeBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
