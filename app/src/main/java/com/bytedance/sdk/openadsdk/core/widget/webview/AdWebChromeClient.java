/*
 * Routes WebView console output into the ad JavaScript bridge. A console message whose text parses
 * as a URI with the expected scheme is passed to AdUtils.handleUri together with the JsBridge.
 * Page-load progress is forwarded to an optional WebViewTracker, and the remaining overrides defer
 * to WebChromeClient.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.core.JsBridge;
import com.bytedance.sdk.openadsdk.report.WebViewTracker;
import com.bytedance.sdk.openadsdk.utils.AdUtils;

import overlay.StringDecoder;

/** @noinspection unused*/
public class AdWebChromeClient extends WebChromeClient {
    private static final String TAG = WebChromeClient.class.getSimpleName();
    /**
     * Bridge handed to AdUtils.handleUri with each matching console URI; fixed at construction.
     */
    private final JsBridge webController;
    /**
     * May be null; onProgressChanged checks it before forwarding.
     */
    private WebViewTracker progressListener;

    public AdWebChromeClient(JsBridge webController, WebViewTracker listener) {
        this.webController = webController;
        progressListener = listener;
    }

    /**
     * Returns true only when url parses with a scheme that, lower-cased, equals the decoded scheme
     * string. Any exception, including a null scheme from getScheme, is swallowed and yields
     * false, so callers fall back to default console handling.
     */
    private boolean handleOpenUrl(@NonNull String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme().toLowerCase();
            if (StringDecoder.decode("").equals(scheme)) {
                AdUtils.handleUri(uri, webController);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
        // In this overload the result of handleOpenUrl is ignored and super always runs, so
        // matching messages are still passed on after being handled.
        if (!TextUtils.isEmpty(message)) {
            handleOpenUrl(message);
        }
        super.onConsoleMessage(message, lineNumber, sourceId);

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressListener != null) {
            progressListener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

        // 处理来自控制台的消息
        if (consoleMessage != null) {
            if (!TextUtils.isEmpty(consoleMessage.message())) {
                // Returning true marks the message as consumed and skips the default handling;
                // non-matching or empty messages reach super.
                if (handleOpenUrl(consoleMessage.message())) {
                    return true;
                }
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }


}
