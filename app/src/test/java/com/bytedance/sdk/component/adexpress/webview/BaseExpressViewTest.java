/*
 * Drives BaseExpressView through a small subclass. view() initialises AdContext and builds an
 * Express with a page URL and ad JSON; loadTemplate loads that URL into the WebView; onSizeChanged
 * takes a render result that either sizes the WebView or reports a code. Result records every code
 * passed to onResult and the view passed to onSuccess, which is what a caller would receive.
 * Recycled WebViews go to the WebViewPool singleton, which the pooling test empties at the end.
 */
package com.bytedance.sdk.component.adexpress.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.AdContext;
import com.bytedance.sdk.component.adexpress.render.DynamicModel;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderError;
import com.bytedance.sdk.component.adexpress.render.ResultCallback;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.widget.SSWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseExpressViewTest {

    /**
     * A minimal subclass: clearState does nothing and onRenderCallback records the visibility it
     * is given, -1 until it is called.
     */
    static class Express extends BaseExpressView {
        int rendered = -1;

        Express(Context c, String id) { super(c, new DynamicModel(id), new ThemeStatusBroadcastReceiver()); }

        @Override public void clearState() { }

        @Override public void onRenderCallback(int visibility) { rendered = visibility; }
    }

    /**
     * Codes pile up in call order, so one Result can gather the replies of several views.
     */
    static class Result implements ResultCallback {
        final List<Integer> codes = new ArrayList<>();
        View view;

        @Override public void onResult(int code) { codes.add(code); }

        @Override public void onSuccess(View v, ExpressRenderError r) { view = v; }
    }

    private static Express view(String url) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AdContext.init(ctx, true, false);
        Express e = new Express(ctx, "tpl-1");
        e.setPageUrl(url);
        // Non-null extra JSON counts as ad data; the refusal test sets it to null to get code 103.
        e.setExtraJson(new JSONObject().put("ad", 1));
        return e;
    }

    // Job: the HTML template page is loaded into a WebView, sized on the render result, then pooled and reused.
    @Test
    public void loadsTemplatePageSizesItAndReusesThePooledWebView() throws Exception {
        String url = "http://127.0.0.1:8080/template/index.html";
        Express e = view(url);
        Result r = new Result();
        e.loadTemplate(r);
        // The shadow WebView records the last loaded URL, showing the page URL went in unchanged.
        assertEquals(url, shadowOf(e.getWebView2()).getLastLoadedUrl());

        // A render result with width 320 and height 50; the width is in dp and is converted to
        // pixels below.
        e.onSizeChanged(new ExpressRenderError(0, 320, 50, true));
        assertSame(e.getWebView2(), r.view);
        ViewGroup.LayoutParams lp = e.getWebView2().getLayoutParams();
        // At Robolectric's default density of 1, 320 dp comes to 320 px.
        assertEquals((int) DisplayUtils.dpToPx(e.getWebView2().getContext(), 320), lp.width);
        assertEquals(View.GONE, e.rendered);

        SSWebView web = e.getWebView2();
        e.recycleWebView();
        // Recycling puts the WebView into the pool as its single idle entry.
        assertEquals(1, WebViewPool.getInstance().getIdleCount());
        Express again = view(url);
        // A new view takes that pooled WebView instead of creating one, which leaves the pool
        // empty.
        assertSame(web, again.getWebView2());
        assertEquals(0, WebViewPool.getInstance().getIdleCount());
        // The pool is static state, so it is emptied to leave nothing behind for later tests.
        WebViewPool.getInstance().clear();
    }

    // Refusals: no page (102), no ad data (103), no size (105).
    @Test
    public void refusesWithoutPageAdDataOrSize() throws Exception {
        Result r = new Result();
        // A null page URL is refused with 102.
        view(null).loadTemplate(r);
        Express noData = view("http://127.0.0.1:8080/t.html");
        noData.setExtraJson(null);
        // The URL is set, but with the ad JSON removed the load is refused with 103.
        noData.loadTemplate(r);
        Express e = view("http://127.0.0.1:8080/t.html");
        e.loadTemplate(r);
        // This load goes ahead; a width of 0 then fails the size check and gives 105, after the
        // 102 and 103 from the two views above.
        e.onSizeChanged(new ExpressRenderError(0, 0, 50, true));
        assertEquals(List.of(102, 103, 105), r.codes);
    }

    // A render result that may not be kept destroys the WebView and still reports its code.
    @Test
    public void aNonRecyclableResultIsReportedToTheCaller() throws Exception {
        Express e = view("https://cdn.example.test/t.html");
        Result r = new Result();
        e.loadTemplate(r);
        // The false last argument marks the result as one the view may not keep; 106 is still the
        // only code reaching onResult.
        e.onSizeChanged(new ExpressRenderError(106, 320, 50, false));
        assertEquals(List.of(106), r.codes);
    }
}
