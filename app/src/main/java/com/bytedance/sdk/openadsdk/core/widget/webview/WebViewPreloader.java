/*
 * Keeps one process-wide preloader that builds an off-screen SSWebView, configures it, attaches a
 * JsBridge and loads the cached template URL. loadPage creates the view and registers the view and
 * bridge pair with WebViewPool, with this object set as the bridge's PreloadCallback. release
 * passes the view to WebViewPool.release, decrements the remaining-load counter and calls loadPage
 * again while the counter is non-zero. Because the counter starts at the configured preload count,
 * loads repeat in a chain, one after each release.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.sdk.component.adexpress.template.cache.TemplateCache;
import com.bytedance.sdk.component.adexpress.webview.WebViewPool;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.JsBridge;
import com.bytedance.sdk.openadsdk.utils.AdUtils;

import overlay.StringDecoder;

import java.util.concurrent.atomic.AtomicInteger;

public class WebViewPreloader implements PreloadCallback {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile WebViewPreloader instance = null;
    /**
     * Most recently created view; each loadPage replaces it, and release passes this one to the
     * pool.
     */
    private SSWebView webView;
    /**
     * Remaining loads, seeded from config when the singleton is built. Example with 3: the first
     * load runs, then successive releases take it to 2 and 1 (each reloading) and to 0 (no
     * reload), giving three loads.
     */
    private AtomicInteger loadCount=new AtomicInteger(AppContextHolder.getConfig().getPreloadCount());
    /**
     * Bridge of the latest page; each loadPage replaces it.
     */
    public JsBridge jsBridge;


    /**
     * Applies WebViewSettings with hardware acceleration off, so the NONE layer is used, then sets
     * SSWebView options directly. A null view or inner WebView leaves everything untouched. An
     * exception skips the remaining settings and is only logged.
     */
    private void configureWebView(SSWebView tTWebView) {
        if (tTWebView != null && tTWebView.getWebView() != null) {
            try {
                WebViewSettings settings = WebViewSettings.create(AppContextHolder.getContext())
                        .setHardwareAccelerated(false);
                settings.apply(tTWebView.getWebView());
                tTWebView.setVerticalScrollBarEnabled(false);
                tTWebView.setHorizontalScrollBarEnabled(false);
                tTWebView.setPreloadEnabled(true);
                tTWebView.initDefaults();
                tTWebView.setUserAgentString(AdUtils.getUserAgent(tTWebView.getWebView(), 5601));
                if (Build.VERSION.SDK_INT >= 21) {
                    // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW; the setting exists from API 21,
                    // hence the guard.
                    tTWebView.setMixedContentMode(0);
                }
                tTWebView.setJavaScriptEnabled(true);
                tTWebView.setJavaScriptCanOpenWindowsAutomatically(true);
                tTWebView.setDomStorageEnabled(true);
                tTWebView.setDatabaseEnabled(true);
                tTWebView.setAppCacheEnabled(true);
                tTWebView.setAllowFileAccess(false);
                tTWebView.setSupportZoom(true);
                tTWebView.setBuiltInZoomControls(true);
                tTWebView.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                tTWebView.setUseWideViewPort(true);
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(""), e.toString());
            }

        }
    }
    /**
     * Double-checked locking on WebViewPool.class; the outer check avoids locking once the
     * instance exists.
     */
    public static WebViewPreloader getInstance() {
            if (instance == null) {
                synchronized (WebViewPool.class) {
                    if (instance == null) {
                        instance = new WebViewPreloader();
                    }
                }
            }
            return instance;
        }


    /**
     *
     * 加载页面
     */
    public void loadPage() {
        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""), loadCount.get());
        String url = TemplateCache.getTemplateUrl();
        // Without a cached template URL no view is made and the counter is untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try{
            // The application context is wrapped in a MutableContextWrapper so the view's base
            // context can be replaced later.
            webView = new SSWebView(new MutableContextWrapper(AppContextHolder.getContext()));
        }catch (Exception e){
            // If construction fails, preloading stops silently and the counter is not decremented.
            return;
        }
        if (webView.getWebView() == null) {
            return ;
        }
        // Returning true reports the renderer crash as handled, so WebView does not terminate the
        // app process.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                return true;
            }
        });
        this.configureWebView(webView);
        // Appends one query parameter, with name and value from decoded strings, to the template
        // URL.
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode("")).
                build();
        jsBridge = new JsBridge(AppContextHolder.getContext());
        // Registers this object as the bridge's PreloadCallback, the interface that release
        // implements.
        jsBridge.setWebView(webView).setCallback(this).init(webView);
        if (Build.VERSION.SDK_INT >= 17) {
            // The view and bridge pair is added to the pool only on API 17 and above.
            WebViewPool.getInstance().addJsBridge(webView, jsBridge);
        }
        webView.loadUrl(uri.toString());
    }

    @Override
    public void release() {
        WebViewPool.getInstance().release(webView);
        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""), loadCount.get());
        loadCount.decrementAndGet();
        // The check reads the value after the decrement, so only reaching exactly 0 ends the
        // chain.
        if (loadCount.get() != 0) {
            loadPage();
        }

    }

}
