/* Stand-in for the SDK's WebView wrapper: a WebView that can be told to ignore touches. */
package com.bytedance.sdk.component.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public class SSWebView extends WebView {
    private boolean preventTouch;

    public SSWebView(Context context) {
        super(context);
    }

    public void setIsPreventTouchEvent(boolean prevent) { preventTouch = prevent; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !preventTouch && super.onTouchEvent(event);
    }

    public WebView getWebView() { return this; }


    public void setRecycler(boolean recycled) { }


    /** Clears the page state before the view goes back to a pool. */
    public void reset() {
        stopLoading();
        clearHistory();
    }

    /** Readies the view for a new page. */
    public void prepareLoad() {
        stopLoading();
    }

    public void setJavaScriptEnabled(boolean b) { getSettings().setJavaScriptEnabled(b); }

    /** The platform dropped the app cache (API 33); nothing to set. */
    public void setAppCacheEnabled(boolean b) { }

    public void setSupportZoom(boolean b) { getSettings().setSupportZoom(b); }

    public void setUseWideViewPort(boolean b) { getSettings().setUseWideViewPort(b); }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) { getSettings().setJavaScriptCanOpenWindowsAutomatically(b); }

    public void setDomStorageEnabled(boolean b) { getSettings().setDomStorageEnabled(b); }

    public void setBuiltInZoomControls(boolean b) { getSettings().setBuiltInZoomControls(b); }

    public void setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm a) { getSettings().setLayoutAlgorithm(a); }

    public void setLoadWithOverviewMode(boolean b) { getSettings().setLoadWithOverviewMode(b); }

    public void setDefaultTextEncodingName(String name) { getSettings().setDefaultTextEncodingName(name); }

    public void setDefaultFontSize(int size) { getSettings().setDefaultFontSize(size); }

    private boolean preload;

    public void setPreloadEnabled(boolean b) { preload = b; }

    public boolean isPreloadEnabled() { return preload; }

    /** Platform defaults: no saved form data, text at 100%. */
    public void initDefaults() {
        getSettings().setSaveFormData(false);
        getSettings().setTextZoom(100);
    }

    public void setUserAgentString(String ua) { getSettings().setUserAgentString(ua); }

    public void setDisplayZoomControls(boolean b) { getSettings().setDisplayZoomControls(b); }

    public void setMixedContentMode(int mode) { getSettings().setMixedContentMode(mode); }

    public void setDatabaseEnabled(boolean b) { getSettings().setDatabaseEnabled(b); }

    public void setAllowFileAccess(boolean b) { getSettings().setAllowFileAccess(b); }

    /** The page client the SDK's clients build on: the platform WebViewClient. */
    public static class SSWebViewClient extends android.webkit.WebViewClient { }

    /** The plain client a page view starts with. */
    public static class a extends android.webkit.WebViewClient { }

    // The video screens' calls, under their obfuscated names: pause (k, l), resume (i, n), set-up (c_).
    public void k() { onPause(); }
    public void l() { onPause(); }
    public void i() { onResume(); }
    public void n() { onResume(); }
    public void c_() { initDefaults(); }

    private long landingPageClickBegin = -1, landingPageClickEnd = -1;

    public void setLandingPage(boolean v) { }
    public void setMaterialMeta(String meta) { }
    public long getLandingPageClickBegin() { return landingPageClickBegin; }
    public void setLandingPageClickBegin(long t) { landingPageClickBegin = t; }
    public long getLandingPageClickEnd() { return landingPageClickEnd; }
    public void setLandingPageClickEnd(long t) { landingPageClickEnd = t; }
}
