// Stand-in for the ad SDK's video-controls web view (short name): a web view showing the controls' HTML.
package com.applovin.impl.adview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

public class w_2 extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public w_2(x_2 client, Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(client);
    }

    private android.graphics.PointF lastClick;

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) lastClick = new android.graphics.PointF(event.getX(), event.getY());
        return super.onTouchEvent(event);
    }

    /** Where the controls were last touched (then forgotten). */
    public android.graphics.PointF getAndClearLastClickLocation() {
        android.graphics.PointF p = lastClick;
        lastClick = null;
        return p;
    }

    /** Loads the controls' HTML. */
    public void a(String html) {
        loadDataWithBaseURL("/", html, "text/html", "UTF-8", null);
    }
}
