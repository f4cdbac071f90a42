/*
 * Configures a WebView for loading web pages. It removes three named JavaScript interfaces, turns
 * on JavaScript, DOM storage and media playback without a user gesture, and turns off zoom and
 * file access. It also picks a layer type by API level, and several of these calls log a Throwable
 * instead of letting it propagate.
 */
package com.bytedance.sdk.openadsdk.bridge2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import overlay.StringDecoder;

public class WebViewSettings {
    /**
     * These lint suppressions apply to enableMediaPlayback below.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})

    private static void enableMediaPlayback(WebSettings settings) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.setMediaPlaybackRequiresUserGesture(false);

            }
        } catch (Throwable th) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""), th);
        }
    }

    private static void removeJsInterfaces(WebView webView) {
        try {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        } catch (Throwable th) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""), th);

        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public static void applyWebViewSettings(WebView webView) {

        // 移除JS接口
        removeJsInterfaces(webView);
        WebSettings webSettings = webView.getSettings();
        enableMediaPlayback(webSettings);
        if (webSettings == null) {
            return;
        }
        //启用JS
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Throwable th) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""), th);
        }
        //设置支持缩放
        try {
            webSettings.setSupportZoom(false);
        } catch (Throwable th) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""), th);
        }
        webSettings.setLoadWithOverviewMode(true);
        //让webview读取网页设置表
        webSettings.setUseWideViewPort(true);
        //设置存储模式
        webSettings.setDomStorageEnabled(true);
        //禁止标准文件访问
        webSettings.setAllowFileAccess(false);
        webSettings.setBlockNetworkImage(false);
        //禁止显示缩放控件
        webSettings.setDisplayZoomControls(false);
        // The file-URL access setters exist only from API 16.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        //防止密码被保存的提示
        webSettings.setSavePassword(false);

        // gpuMode is true only from API 28. For example, API 26 gets LAYER_TYPE_NONE and API 30
        // gets LAYER_TYPE_HARDWARE.
        int version = android.os.Build.VERSION.SDK_INT;
        boolean gpuMode = true;
        if (version < Build.VERSION_CODES.P) {
            gpuMode = false;
        }
        try {
            if (version >= android.os.Build.VERSION_CODES.HONEYCOMB && (!gpuMode)) {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (version >= android.os.Build.VERSION_CODES.JELLY_BEAN && gpuMode) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (Throwable th) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""), th);
        }

        // Compatibility mode lets some insecure sub-resources load inside secure pages. The setter
        // exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

}
