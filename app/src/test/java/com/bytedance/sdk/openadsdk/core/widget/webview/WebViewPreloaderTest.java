/*
 * Drives the WebViewPreloader singleton through AppContextHolder's config. With no template URL,
 * loadPage builds no JsBridge. With one, loadPage creates a JsBridge whose SSWebView has
 * preloading enabled and loads that URL. Each onPreloadFinished then loads the page again in a new
 * bridge until preloadCount loads have been made.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.adexpress.template.cache.TemplateCache;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebViewPreloaderTest {

    @Test
    public void preloadsTheTemplatePageAsOftenAsConfigured() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // A count of 2 traces as: loadPage makes bridge one; its finish makes bridge two; the
        // second finish finds the count used up and keeps bridge two.
        AppContextHolder.getConfig().preloadCount = 2;
        WebViewPreloader preloader = WebViewPreloader.getInstance();

        // TemplateCache.templateUrl is static, so each step sets it explicitly instead of relying
        // on earlier state.
        TemplateCache.templateUrl = null;
        preloader.loadPage();
        assertNull("no template URL, no page", preloader.jsBridge);

        TemplateCache.templateUrl = "http://127.0.0.1/template.html";
        preloader.loadPage();
        JsBridge first = preloader.jsBridge;
        SSWebView view = first.getWebView();
        assertTrue(view.isPreloadEnabled());
        // startsWith rather than equals, so anything appended after the template URL still passes.
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl().startsWith("http://127.0.0.1/template.html"));

        first.onPreloadFinished(); // one preload left: the page is loaded again
        JsBridge second = preloader.jsBridge;
        assertNotSame(first, second);

        second.onPreloadFinished(); // none left
        assertSame(second, preloader.jsBridge);
    }
}
