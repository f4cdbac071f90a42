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
}
