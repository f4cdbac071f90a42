/*
 * Lets the page switch touch-event blocking on the hosting SSWebView through a synchronous bridge
 * call. The handler reads a boolean flag from the argument (false when absent), applies it to the
 * weakly held web view, and answers with a JSON object holding a boolean that says whether the
 * flag was applied.
 */
package com.bytedance.sdk.openadsdk.jsb.handler;

import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.SyncMethod;
import com.bytedance.sdk.component.widget.SSWebView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import overlay.StringDecoder;

public class TouchPreventHandler extends SyncMethod<JSONObject, JSONObject> {

    private WeakReference<SSWebView> webViewRef;

    public TouchPreventHandler(SSWebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    public static void registerTouchPrevent(BridgeManager manager, SSWebView webView) {
        manager.registerMethod(StringDecoder.decode(""), new TouchPreventHandler(webView));
    }

    @Override
    public JSONObject invoke(JSONObject arg, InvokeContext context) throws Exception {
        JSONObject result = new JSONObject();
        // Every failure, including a null argument, becomes a false result instead of an exception
        // reaching the bridge.
        try {
            boolean isPrevent = arg.optBoolean(StringDecoder.decode(""), false);
            SSWebView webView = webViewRef.get();
            // A collected web view is not an error: the flag is simply not applied, and false is
            // reported.
            if (webView != null) {
                webView.setIsPreventTouchEvent(isPrevent);
                result.put(StringDecoder.decode(""), true);
            } else {
                result.put(StringDecoder.decode(""), false);
            }
        } catch (Throwable throwable) {
            // 无业务逻辑, 直接异常处理
            result.put(StringDecoder.decode(""), false);
        }
        return result;
    }
}
