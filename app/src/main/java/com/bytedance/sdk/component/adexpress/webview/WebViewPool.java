/*
 * Lazily created singleton that keeps idle SSWebView instances for reuse and tracks JavaScript
 * bridge wrappers per WebView. release resets a WebView's settings, removes its bridges and calls
 * recycle, which adds it to idleViews unless the pool has reached maxPoolSize, in which case it is
 * destroyed. obtain takes the oldest idle view and points its MutableContextWrapper at the
 * caller's context; idle views are rebased onto AdContext's context and destroyed ones onto the
 * application context. Bridge wrappers are kept in maps keyed by WebView hashCode, so adding a
 * bridge to the same WebView again retargets the existing wrapper instead of registering another.
 */
package com.bytedance.sdk.component.adexpress.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.component.sdk.annotation.UiThread;
import com.bytedance.sdk.component.adexpress.AdContext;
import com.bytedance.sdk.component.adexpress.utils.ExpressFlagChecker;
import com.bytedance.sdk.component.adexpress.config.AdDataManager;
import com.bytedance.sdk.component.adexpress.config.ExpressConfig;
import com.bytedance.sdk.component.bridge.JsBridge2;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.widget.SSWebView;

import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 复用池
 */
public class WebViewPool {

    private volatile static WebViewPool instance;

    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Used first-in first-out: recycle appends at the end and obtain removes index 0.
     */
    private List<SSWebView> idleViews = new ArrayList<>();

    /**
     * Static, so it applies to the single instance; default 10, replaced by the config in the
     * constructor and by setMaxPoolSize.
     */
    private static int maxPoolSize = 10;

    /**
     * Keyed by the WebView's hashCode; entries stay after clearJsBridge, which only nulls their
     * target.
     */
    private Map<Integer, BridgeWrapper> jsBridges = new HashMap<>();

    private Map<Integer, InterfaceWrapper> jsInterfaces = new HashMap<>();

    /**
     * Monitor taken by setMaxPoolSize when writing the size.
     */
    private static final byte[] lock = new byte[0];

    private WebViewPool() {
        // The config present at the first getInstance call fixes the starting size; a null config
        // keeps the current value.
        ExpressConfig config = AdDataManager.getInstance().getConfig();
        if (config != null) {
            maxPoolSize = config.getMaxPoolSize();
        }
    }

    public static WebViewPool getInstance() {
        // Double-checked locking; the volatile field makes the constructed pool visible to other
        // threads.
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * 恢复 webview 默认设置
     *
     * @param sSWebView 目标 view
     */
    private void resetWebView(SSWebView sSWebView) {

        // Restores defaults so the next ad using this view inherits no child views, clients,
        // download listener or settings from the previous one.
        sSWebView.removeAllViews();
        sSWebView.reset();
        sSWebView.setWebChromeClient(null);
        sSWebView.setWebViewClient(null);
        sSWebView.setDownloadListener(null);
        sSWebView.setJavaScriptEnabled(true);
        sSWebView.setAppCacheEnabled(false);
        sSWebView.setSupportZoom(false);
        sSWebView.setUseWideViewPort(true);
        sSWebView.setJavaScriptCanOpenWindowsAutomatically(true);
        sSWebView.setDomStorageEnabled(true);
        sSWebView.setBuiltInZoomControls(false);
        sSWebView.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        sSWebView.setLoadWithOverviewMode(false);

        sSWebView.setDefaultTextEncodingName(StringDecoder.decode(""));
        sSWebView.setDefaultFontSize(16);
    }

    /**
     * 回收 WebView
     *
     * @param sSWebView 对象
     */
    public void recycle(SSWebView sSWebView) {
        if (sSWebView == null) {
            return;
        }

        // 维持复用池的大小，超过数量的 WebView 不进行复用操作
        if (idleViews.size() >= maxPoolSize) {
            Logger.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            try {
                // The wrapper is rebased onto the application context before destroy, so the
                // discarded view no longer refers to the context it last used.
                Context context = sSWebView.getContext();
                if (context instanceof MutableContextWrapper) {
                    ((MutableContextWrapper) context).setBaseContext(context.getApplicationContext());
                }

                sSWebView.destroy();

            } catch (Exception e) {
                Logger.logWarn(StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        e.getMessage());
            }
        } else {
            // A view already pooled is not added twice, so releasing the same view again has no
            // effect.
            if (!idleViews.contains(sSWebView)) {
                try {
                    ((MutableContextWrapper) sSWebView.getContext()).setBaseContext(AdContext.getContext());
                    // Marked as pooled here; obtain clears the mark when handing the view out.
                    sSWebView.setRecycler(true);
                    idleViews.add(sSWebView);

                    Logger.logWarn(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            getIdleCount());

                } catch (Exception e) {
                    Logger.logWarn(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            getIdleCount(),
                            StringDecoder.decode(""),
                            e.getMessage());
                }
            }
        }
    }

    /**
     * 销毁 WebView
     *
     * @param sSWebView 对象
     */
    public boolean destroyWebView(SSWebView sSWebView) {
        if (sSWebView == null) {
            return false;
        }
        Logger.logDebug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        try {
            // Same context rebasing as recycle's overflow path, then the view is destroyed.
            Context context = sSWebView.getContext();
            if (context instanceof MutableContextWrapper) {
                ((MutableContextWrapper) context).setBaseContext(context.getApplicationContext());
            }

            sSWebView.destroy();

            return true;
        } catch (Exception e) {
            Logger.logWarn(StringDecoder.decode(""),
                    StringDecoder.decode(""), e.getMessage());
        }
        return true;
    }

    /**
     * 获取池中 WebView 数量
     *
     * @return 当前值
     */
    public int getPooledCount() {
        return idleViews.size();
    }

    /**
     * 清理jsBridge 解除对象引用
     *
     * @param sSWebView WebView
     */
    public void clearJsBridge(SSWebView sSWebView) {
        if (sSWebView == null) {
            return;
        }
        // The wrapper's target is cleared rather than the entry removed, so addJsBridge can
        // retarget the same wrapper later.
        BridgeWrapper jsBridge = jsBridges.get(sSWebView.hashCode());
        if (jsBridge != null) {
            jsBridge.setTarget(null);
        }
        sSWebView.removeJavascriptInterface(StringDecoder.decode(""));
    }

    /**
     * 获取一个可用的 WebView
     *
     * @param context
     * @param templateId 模板id
     * @return 目标对象，获取失败 返回 null
     */
    public SSWebView obtain(Context context, String templateId) {

        // An empty pool returns null so callers build a new WebView.
        if (getIdleCount() <= 0) {
            return null;
        }

        // 当前只有一个空闲的时候 如果该标记存在，直接不提供复用
        if (ExpressFlagChecker.isSpecialValueEnabled(templateId)) {
            // E.g. with one idle view a matching templateId gets null and the view stays pooled;
            // with two or more, one is handed out.
            if (getIdleCount() <= 1) {
                Logger.logWarn(StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        getIdleCount());
                return null;
            }
        }

        // The view leaves the pool before setup, so if the setup below fails it is dropped rather
        // than put back.
        SSWebView obtainedView = idleViews.remove(0);
        if (obtainedView == null) {
            return null;
        }

        try {

            ((MutableContextWrapper) obtainedView.getContext()).setBaseContext(context);
            obtainedView.setRecycler(false);

            Logger.logWarn(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    getIdleCount());

            return obtainedView;
        } catch (Exception e) {
            Logger.logWarn(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    getIdleCount());
            return null;
        }
    }

    /**
     * 获取池中 WebView 数量
     *
     * @return 当前值
     */
    public int getIdleCount() {
        return idleViews.size();
    }

    /**
     * 清空整个池
     */
    public void clear() {
        for (SSWebView sSWebView : idleViews) {
            if (sSWebView == null) {
                continue;
            }
            // Each view is rebased and destroyed; a failure is logged and the loop goes on to the
            // next view.
            try {
                Context context = sSWebView.getContext();
                if (context instanceof MutableContextWrapper) {
                    ((MutableContextWrapper) context).setBaseContext(context.getApplicationContext());
                }

                sSWebView.destroy();

            } catch (Exception e) {
                Logger.logWarn(StringDecoder.decode(""),
                        StringDecoder.decode(""), e.getMessage());
            }
        }

        // Emptied after the loop, which also drops views whose destroy threw.
        idleViews.clear();
    }

    /**
     * <p>释放 WebView 到池中</p>
     * <ul>
     * <li>重置 WebView 相关状态到初始化</li>
     * <li>将 ContextWrapper 设置为 Application Context</li>
     * <li>将 {@link WebView} 加入空闲池，</li>
     * </ul>
     *
     * @param sSWebView 释放对象
     */
    @UiThread
    public void release(SSWebView sSWebView) {
        if (sSWebView == null) {
            return;
        }
        // Order matters: settings reset, named interface removed and bridge target cleared before
        // recycle may pool the view.
        resetWebView(sSWebView);

        sSWebView.removeJavascriptInterface(StringDecoder.decode(""));
        clearJsBridge(sSWebView);
        recycle(sSWebView);
    }


    @SuppressLint("JavascriptInterface")
    public void addJsBridge(SSWebView webView, CrashConfig jsObject) {
        if (webView == null || jsObject == null) {
            return;
        }
        // An existing wrapper for this WebView is retargeted instead of being replaced, so its map
        // entry is reused.
        BridgeWrapper jsBridge = jsBridges.get(webView.hashCode());
        if (jsBridge != null) {
            jsBridge.setTarget(jsObject);
        } else {
            jsBridge = new BridgeWrapper(jsObject);
            jsBridges.put(webView.hashCode(), jsBridge);
        }
        webView.addJavascriptInterface(jsBridge, StringDecoder.decode(""));
    }

    @SuppressLint("JavascriptInterface")
    public void addJsInterface(WebView webView, JsBridge2 jsBridge, String interfaceName) {
        if (webView == null || jsBridge == null || TextUtils.isEmpty(interfaceName)) {
            return;
        }
        // Same reuse rule as addJsBridge, in its own map, keyed by hashCode.
        InterfaceWrapper jsInterface = jsInterfaces.get(webView.hashCode());
        if (jsInterface != null) {
            jsInterface.setTarget(jsBridge);
        } else {
            jsInterface = new InterfaceWrapper(jsBridge);
            jsInterfaces.put(webView.hashCode(), jsInterface);
        }
        webView.addJavascriptInterface(jsInterface, interfaceName);
    }

    public void removeJsInterface(WebView webView, String interfaceName) {
        if (webView == null || TextUtils.isEmpty(interfaceName)) {
            return;
        }
        // The wrapper keeps its map entry with a null target; only the named interface is removed
        // from the WebView.
        InterfaceWrapper jsInterface = jsInterfaces.get(webView.hashCode());
        if (jsInterface != null) {
            jsInterface.setTarget(null);
        }
        webView.removeJavascriptInterface(interfaceName);
    }

    public void setMaxPoolSize(int size) {
        // Affects later recycle calls only; views already pooled beyond a smaller size are kept.
        synchronized (lock) {
            maxPoolSize = size;
        }
    }
}
