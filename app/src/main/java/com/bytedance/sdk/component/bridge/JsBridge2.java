/*
 * Ties a JsBridge to a WebView. onInit keeps the WebView and namespace and, on API 17 or later
 * unless allowNoBridge is set, registers this object under the namespace so page script can call
 * invokeMethod. Replies and dispatches become script strings for runScript, which runs them on the
 * main thread with evaluateJavascript on API 19 or later, or with loadUrl before that. destroy
 * removes the interface after the parent's teardown.
 */
package com.bytedance.sdk.component.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import overlay.StringDecoder;

public class JsBridge2 extends JsBridge {
    private static final boolean assertionsDisabled;

    static {
        // Always true, so the check in addInterface never throws, and a null webView fails at
        // addJavascriptInterface instead.
        assertionsDisabled = true;
    }

    public String bridgeName2;
    public WebView webView;

    @Override
    public Context createContext(BridgeBuilder builder) {
        // An explicit context wins; otherwise the WebView's context is used, and with neither an
        // IllegalStateException is thrown.
        if (builder.context != null) {
            return builder.context;
        } else if (builder.webView == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        } else {
            return builder.webView.getContext();
        }
    }

    @Override
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void onInit(BridgeBuilder builder) {
        webView = builder.webView;

        bridgeName2 = builder.namespace;

        // into js
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!builder.allowNoBridge) {
                addInterface();
            }
        }
    }

    @SuppressLint("AddJavascriptInterface")
    public void addInterface() {
        if (!assertionsDisabled && webView == null) {
            throw new AssertionError();
        }
        webView.addJavascriptInterface(this, bridgeName2);
    }

    public void removeInterface() {
        webView.removeJavascriptInterface(bridgeName2);
    }

    @JavascriptInterface
    @Override
    public void invokeMethod(String origin) {
        super.invokeMethod(origin);
    }

    @Override
    public String getBridgeName() {
        // Returns the page's current URL, not the namespace.
        return webView.getUrl();
    }

    @Override
    public void destroy() {
        super.destroy();
        removeInterface();
    }

    @Override
    public void handleCallback(String id, BridgeMessage reply) {
        // For a non-empty extra, origin is the Base64 of the raw extra and newEx the Base64 of the
        // extra placed in a template. NO_WRAP keeps both on one line inside the script built with
        // the id. Other replies take the parent's path.
        if (reply != null && !TextUtils.isEmpty(reply.extra)) {
            String newEx = reply.extra;
            String origin;
            origin = Base64.encodeToString(
                    newEx.getBytes(), Base64.NO_WRAP);
            newEx = Base64.encodeToString(String.format(StringDecoder.decode(""), newEx).getBytes(),
                    Base64.NO_WRAP);
            String script = String.format(StringDecoder.decode(""), newEx, id, origin);
            runScript(id, script);
        } else {
            super.handleCallback(id, reply);
        }
    }

    @Override
    public void dispatchInvoke(String incoming) {
        // The incoming text also serves as the id passed to runScript.
        String url = StringDecoder.decode("") + bridgeName2 + StringDecoder.decode("") + incoming + StringDecoder.decode("");
        runScript(incoming, url);
    }

    private void runScript(String id, final String script) {
        // destroyed is checked here and again inside the runnable, so a script posted before
        // destroy does not run after it.
        if (destroyed) {
            return;
        }
        if (TextUtils.isEmpty(script)) {
            return;
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        BridgeLog.logDebug(StringDecoder.decode("") + script);
                        webView.evaluateJavascript(script, null);
                    } else {
                        BridgeLog.logDebug(StringDecoder.decode("") + script);
                        webView.loadUrl(script);
                    }

                } catch (Throwable e) {
                    // Failures are only printed and never reach the caller.
                    e.printStackTrace();
                }
            }
        };
        // Off the main thread the runnable is posted to mainHandler; on it the script runs at
        // once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            BridgeLog.logDebug(StringDecoder.decode("") + script);
            mainHandler.post(r);
        } else {
            r.run();
        }
    }
}
