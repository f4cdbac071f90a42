/*
 * Builder-style holder of WebView options that apply writes onto a WebView. create starts with
 * JavaScript, DOM storage, zoom, wide viewport and hardware layering on and network-image blocking
 * off; only zoom and hardware acceleration can be changed before apply. apply first removes three
 * JavaScript interfaces and enables gesture-free media playback where supported, then sets each
 * option. It wraps the JavaScript, zoom and layer calls so their failures are logged instead of
 * thrown.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.utils.Logger;

import overlay.StringDecoder;

import java.lang.ref.WeakReference;

public class WebViewSettings {
    private final boolean jsEnabled;
    private final boolean domStorageEnabled;
    private boolean zoomEnabled;
    private final boolean blockNetworkImage;
    private final boolean wideViewPort;
    private boolean hardwareAccelerated;
    /**
     * Held weakly so a stored settings object does not keep the context alive; once it is
     * collected, apply does nothing.
     */
    private final WeakReference<Context> contextRef;

    private WebViewSettings(Context context) {
        this.jsEnabled = true;
        this.domStorageEnabled = true;
        this.zoomEnabled=true;
        this.blockNetworkImage = false;
        this.wideViewPort = true;
        this.hardwareAccelerated = true;
        this.contextRef = new WeakReference<>(context);
    }
    public static WebViewSettings create(Context context) {
        return new WebViewSettings( context);
    }
    public WebViewSettings setZoomEnabled(boolean enabled) {
        this.zoomEnabled=enabled;
        return this;
    }


    /**
     * Removes three interfaces by decoded name. Any Throwable, including one from a null webView,
     * is logged at verbose level.
     */
    public static void clearJsInterfaces(WebView webView) {
        try {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        } catch (Throwable e) {
            Logger.verbose(e.toString());
        }

    }


    public WebViewSettings setHardwareAccelerated(boolean enabled) {
        this.hardwareAccelerated = enabled;
        return this;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public void apply(WebView webView) {
        // Needs both a non-null view and a live context; otherwise nothing changes.
        if (webView != null && contextRef.get() != null) {
            // 清理 JS 接口
            clearJsInterfaces(webView);

            // 启用媒体播放优化
            WebSettings settings = webView.getSettings();
            enableMediaPlayback(settings);

            if (settings == null) return;

            //javascript enabled
            try {
                settings.setJavaScriptEnabled(jsEnabled);
            } catch (Exception ex) {
                Logger.error(StringDecoder.decode(""), ex.getMessage());
            }

            //zoom
            try {
                // When zoom is disabled, only zoom support is switched off and the built-in
                // controls setting is left as it was.
                if (zoomEnabled) {
                    settings.setSupportZoom(true);
                    settings.setBuiltInZoomControls(true);
                } else {
                    settings.setSupportZoom(false);
                }
            } catch (Throwable ex) {
                Logger.error(StringDecoder.decode(""), ex.getMessage());
            }

            // Together with a wide viewport, this makes pages open zoomed out to fit the view's
            // width.
            settings.setLoadWithOverviewMode(true);

            // 默认使用宽视窗
            settings.setUseWideViewPort(wideViewPort);
            settings.setDomStorageEnabled(domStorageEnabled);
            settings.setAllowFileAccess(false);
            settings.setBlockNetworkImage(blockNetworkImage);
            settings.setSavePassword(false);

            // 按设置使用 HARDWARE 层或 NONE 层
            try {
                // WebViewPreloader passes false, so its preloaded view gets LAYER_TYPE_NONE.
                if (hardwareAccelerated) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    webView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            } catch (Throwable ex) {
                Logger.error(StringDecoder.decode(""), ex.getMessage());
            }
        }
    }

    private void enableMediaPlayback(WebSettings settings) {
        // setMediaPlaybackRequiresUserGesture exists from API 17, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                settings.setMediaPlaybackRequiresUserGesture(false);
            } catch (Throwable e) {
                Logger.verbose(e.toString());
            }
        }
    }
}
