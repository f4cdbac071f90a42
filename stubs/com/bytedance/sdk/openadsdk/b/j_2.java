// Stand-in for the SDK's web view tracker under its obfuscated name: the in-tree WebViewTracker, with the names its callers use.
package com.bytedance.sdk.openadsdk.b;

import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.WebViewTracker;

public class j_2 extends WebViewTracker {
    public j_2(AdModel ad, WebView webView, i_2 listener, int sourceType) { super(ad, webView, listener, sourceType); }

    public j_2 a(boolean enabled) { setReportingEnabled(enabled); return this; }
    public void a(String pageType) { setPageType(pageType); }
    public void b(String tag) { setTrackingId(tag); }
    public void b(boolean videoAd) { setVideoAd(videoAd); }
    public void a(long time) { setLastEventTime(time); }
    public void a(int action) { onUserAction(action); }
    public void c(boolean fromHttps) { onDestroy(fromHttps); }
    public void d() { onLoadStart(); }
    public void e() { onPageLeave(); }
    public void g() { markShowStart(); }
    public void h() { markHide(); }
}
