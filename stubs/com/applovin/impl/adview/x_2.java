// Stand-in for the ad SDK's video-controls web client (short name): hands the controls' page events to its listener.
package com.applovin.impl.adview;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.applovin.impl.sdk.o_2;

import java.lang.ref.WeakReference;

public class x_2 extends WebViewClient {
    public interface a {
        void a(w_2 controls);

        void b(w_2 controls);

        void c(w_2 controls);

        void d(w_2 controls);

        void a(Uri target, w_2 controls);
    }

    private WeakReference<a> listener = new WeakReference<>(null);

    public x_2(o_2 sdk) {
    }

    public void a(WeakReference<a> listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        a l = listener.get();
        if (l != null && view instanceof w_2) l.a(request.getUrl(), (w_2) view);
        return true;
    }
}
