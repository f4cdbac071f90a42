/*
 * Checks that the WebViewSettings builder writes its landing-page defaults into a WebView:
 * JavaScript and DOM storage on, file access off. Its zoom and hardware-acceleration switches
 * change only zoom and the layer type. A second apply with default switches, on the same view,
 * brings back zoom, built-in zoom controls and a hardware layer.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewSettingsTest {

    @Test
    public void appliesLandingPageSettingsAndHonoursZoomAndLayerSwitches() {
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        // setHardwareAccelerated(false) shows up below as LAYER_TYPE_NONE, and
        // setZoomEnabled(false) as supportZoom being false.
        WebViewSettings.create(web.getContext()).setZoomEnabled(false).setHardwareAccelerated(false).apply(web);
        WebSettings s = web.getSettings();
        assertTrue(s.getJavaScriptEnabled());
        assertTrue(s.getDomStorageEnabled());
        assertFalse(s.getAllowFileAccess());
        assertFalse(s.supportZoom());
        assertEquals(View.LAYER_TYPE_NONE, web.getLayerType());

        // The same view and the same settings reference s are reused, so this proves apply
        // overwrites the earlier values; it relies on getSettings returning the view's live
        // settings object.
        WebViewSettings.create(web.getContext()).apply(web);
        assertTrue(s.supportZoom());
        assertTrue(s.getBuiltInZoomControls());
        assertEquals(View.LAYER_TYPE_HARDWARE, web.getLayerType());
    }
}
