/*
 * Base for a WebView-hosted express ad: the constructor takes an SSWebView from WebViewPool when
 * one is idle, else builds a new one, and records whether it came from the pool. loadTemplate
 * stores the ResultCallback, validates state, then either runs a script in the reused WebView or
 * loads pageUrl in a fresh one, starting the model's monitor first. The render result arrives
 * through onSizeChanged, which moves to the main thread, sizes the WebView in pixels and reports
 * success, or else reports the error code. recycleWebView, called directly or when the hosting
 * activity stops, pools or destroys the WebView according to recyclable, and the destroyed flag
 * makes later calls return early.
 */
package com.bytedance.sdk.component.adexpress.webview;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.component.sdk.annotation.UiThread;
import com.bytedance.sdk.component.adexpress.AdContext;
import com.bytedance.sdk.component.adexpress.ClickEvent;
import com.bytedance.sdk.component.adexpress.ExpressRenderListener;
import com.bytedance.sdk.component.adexpress.cache.CacheUtils;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.model.info.AdTemplateInfo;
import com.bytedance.sdk.component.adexpress.render.ActivityLifecycleListener;
import com.bytedance.sdk.component.adexpress.render.ClickListener;
import com.bytedance.sdk.component.adexpress.render.DynamicModel;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderError;
import com.bytedance.sdk.component.adexpress.render.ResultCallback;
import com.bytedance.sdk.component.adexpress.render.ViewListener;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusListener;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.SSWebView;

import overlay.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class BaseExpressView implements ExpressRenderListener, ViewListener
        , ActivityLifecycleListener, ThemeStatusListener {
    private ClickListener clickListener;
    /**
     * Set from the render result in onSizeChanged; handleSizeChanged needs it true to report
     * success, and recycleWebView uses it to choose between returning the WebView to the pool and
     * destroying it.
     */
    public boolean recyclable;
    private Context context;
    private DynamicModel model;
    private String pageUrl;
    private JSONObject extraJson;
    /**
     * Hash of the Activity hosting the WebView, taken in onWindowAttached; while it stays 0
     * onActivityStopped matches no activity.
     */
    private int activityHash;
    private String templateId;
    private boolean skipLayout;
    /**
     * True when the WebView came from the pool; loadTemplate then runs a script instead of loading
     * pageUrl, and the flag is passed to the monitor.
     */
    private boolean loadedFromCache = false;

    public AdTemplateInfo adInfo;

    /**
     * Handed to onRenderCallback after a successful resize; starts as GONE until a subclass
     * changes it.
     */
    public int visibility = View.GONE;

    /**
     * Set by the first recycleWebView call so the WebView is released or destroyed at most once.
     */
    public AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * 结果回调
     */
    private volatile ResultCallback resultCallback;

    public SSWebView webView;

    public BaseExpressView(Context context, DynamicModel dynamicModel, ThemeStatusBroadcastReceiver callback) {
        this.context = context;
        this.model = dynamicModel;
        this.templateId = dynamicModel.getTemplateId();

        // Registers for theme status callbacks before any WebView exists, so the receiver passed
        // in must not be null.
        callback.register(this);
        // When enabled, initWebView builds new WebViews on a MutableContextWrapper; otherwise the
        // pool is tried with the given context and a plain SSWebView on AdContext's context is the
        // fallback. If no context is available webView stays null and loadTemplate later reports
        // 102.
        if (AdContext.isEnabled()) {
            initWebView();
        } else {
            // 从缓存池中获取WebView
            webView = WebViewPool.getInstance().obtain(context, templateId);
            if (webView == null) {
                // 从缓存池获取失败的情况下 通过new的方式获取
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (AdContext.getContext() != null) {
                    webView = new SSWebView(AdContext.getContext());
                }
            } else {
                loadedFromCache = true;
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        }
    }

    /**
     * Static entry point used by the Runnable posted in onSizeChanged to reach the private
     * handleSizeChanged.
     */
    public static void dispatchRender(BaseExpressView baseExpressView, ExpressRenderError error, float width, float height) {
        baseExpressView.handleSizeChanged(error, width, height);
    }

    private void notifyResult(int i) {
        if (resultCallback != null) {
            resultCallback.onResult(i);
        }
    }

    private void initWebView() {
        // New WebViews get a MutableContextWrapper because WebViewPool casts the view's context to
        // that type to swap its base context when recycling and obtaining.
        if (context != null) {
            webView = WebViewPool.getInstance().obtain(context, templateId);
            if (webView == null) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                webView = new SSWebView(new MutableContextWrapper(context));
            } else {
                loadedFromCache = true;
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } else if (AdContext.getContext() != null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            webView = new SSWebView(new MutableContextWrapper(AdContext.getContext()));
        }
    }

    public SSWebView getContentView() {
        return getWebView2();
    }

    public void recycleWebView() {
        if (destroyed.get()) {
            return;
        }

        // Marked before cleanup so a re-entrant call, e.g. from onActivityStopped, returns at the
        // check above.
        destroyed.set(true);

        clearState();

        // A view that still has a parent cannot be added to another container, so it is detached
        // before pooling or destroying.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        // release resets settings and bridges and then pools the view, or destroys it if the pool
        // is full; a non-recyclable view is destroyed outright.
        if (recyclable) {
            WebViewPool.getInstance().release(webView);
        } else {
            WebViewPool.getInstance().destroyWebView(webView);
        }
    }

    public abstract void clearState();

    @Override
    public View getView() {
        return getContentView();
    }

    public void resumeWebViewTimers() {
        if (getWebView2() == null) return;
        // WebView.resumeTimers acts on the timers of every WebView in the process, not only this
        // one; failures are ignored.
        try {
            getWebView2().getWebView().resumeTimers();
        } catch (Exception ignore) {
        }
    }

    public void onWindowAttached() {
        onAttach();
        // The hosting activity is remembered by hash so onActivityStopped can tell its own
        // activity from others.
        Activity activity = ActivityUtils.getActivity(webView);
        if (activity != null) {
            activityHash = activity.hashCode();
        }
    }

    public DynamicModel getModel() {
        return model;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public SSWebView getWebView2() {
        return webView;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutType() {
        return 0;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    @Override
    public void loadTemplate(ResultCallback resultCallback) {
        // Stored first so later asynchronous results from onSizeChanged reach the same callback;
        // pageUrl and extraJson or adInfo must be set before this call.
        this.resultCallback = resultCallback;
        // Checks run in order: code 102 for a missing WebView, unavailable cache or empty pageUrl,
        // then 103 when there is neither adInfo nor valid extraJson.
        if (getWebView2() == null || getWebView2().getWebView() == null) {
            this.resultCallback.onResult(102);
            return;
        }
        if (!CacheUtils.isAvailable()) {
            this.resultCallback.onResult(102);
            return;
        }
        if (TextUtils.isEmpty(pageUrl)) {
            this.resultCallback.onResult(102);
            return;
        }
        if (adInfo == null && !CacheUtils.isValid(extraJson)) {
            this.resultCallback.onResult(103);
            return;
        }
        model.getMonitor().setCacheState(loadedFromCache);
        if (loadedFromCache) {
            // A pooled WebView is driven by running a script rather than loading pageUrl again.
            try {
                String script = StringDecoder.decode("");
                SSWebView webView = this.webView;
                webView.prepareLoad();
                model.getMonitor().start();
                WebViewUtils.runScript(webView.getWebView(), script);
            } catch (Exception e) {
                Logger.logDebug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                WebViewPool.getInstance().destroyWebView(webView);
                // js 加载错误 销毁webview 给上层回调
                this.resultCallback.onResult(102);
            }
        } else {
            // A fresh WebView loads pageUrl; the monitor starts before loadUrl so its timing
            // covers the page load.
            SSWebView bs = getWebView2();
            bs.prepareLoad();
            model.getMonitor().start();
            bs.loadUrl(pageUrl);
        }
    }

    public void setSkipLayout(boolean skipLayout) {
        this.skipLayout = skipLayout;
    }

    @Override
    public void onSizeChanged(final ExpressRenderError error) {
        // A missing result or a non-positive size is reported as 105 straight away, without
        // switching threads or touching the WebView.
        if (error == null) {
            if (resultCallback != null) {
                resultCallback.onResult(105);
            }
            return;
        }
        final boolean recyclable = error.isRecyclable();
        final float width = (float) error.getWidth();
        final float height = (float) error.getHeight();
        if (width <= 0 || height <= 0) {
            if (resultCallback != null) {
                resultCallback.onResult(105);
            }
            return;
        }
        // Stored before dispatch so both handleSizeChanged and a later recycleWebView read the
        // value from this result.
        this.recyclable = recyclable;

        // 切换主线程渲染
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleSizeChanged(error, width, height);
        } else {
            // Off the main thread the work is posted; error, width and height are final so the
            // Runnable can capture them.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatchRender(BaseExpressView.this, error, width, height);
                }
            });
        }
    }

    private void handleSizeChanged(ExpressRenderError error, float width, float height) {
        // Success needs recyclable and no skipLayout. With skipLayout true the WebView is kept and
        // only the error code is reported; with recyclable false it is destroyed first.
        if (recyclable && !skipLayout) {
            setWebViewSize(width, height);
            onRenderCallback(visibility);
            if (resultCallback != null) {
                resultCallback.onSuccess(getWebView2(), error);
            }
        } else {
            if (!recyclable) {
                WebViewPool.getInstance().destroyWebView(webView);
            }
            notifyResult(error.getCode());
        }
    }

    /**
     * 设置webview大小
     *
     * @param width  宽度
     * @param height 高度
     */
    @UiThread
    private void setWebViewSize(float width, float height) {
        // The monitor is reset before sizing, after the render result arrived.
        model.getMonitor().reset();
        // Sizes from the render result are in dp, e.g. 320dp at density 3 gives 960.5, cast to
        // 960px.
        int w = (int) DisplayUtils.dpToPx(context, width);
        int h = (int) DisplayUtils.dpToPx(context, height);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getWebView2().getLayoutParams();
        // A WebView not yet laid out has no params, so new ones are made with the computed size.
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(w, h);
        }
        lp.width = w;
        lp.height = h;
        getWebView2().setLayoutParams(lp);
    }

    /**
     * 子类渲染的具体实现
     */
    public abstract void onRenderCallback(int visibility);

    /**
     * 点击事件处理
     */
    @Override
    public void onViewClick(View view, int interactionType, ClickEvent clickEvent) {
        // Clicks are dropped when no listener has been set.
        if (clickListener != null) {
            clickListener.onClick(view, interactionType, clickEvent);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the activity recorded in onWindowAttached triggers recycling, followed by the
        // onDetach hook.
        if (activityHash != 0 && activity != null
                && activity.hashCode() == activityHash) {
            Logger.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            recycleWebView();
            onDetach();
        }
    }

    /**
     * Checked by loadTemplate's validation only when adInfo is null.
     */
    public void setExtraJson(JSONObject jsonObject) {
        this.extraJson = jsonObject;
    }
}
