/* Stand-in for the express-ad module's host config: the app context and the WebView pool size. */
package com.bytedance.sdk.component.adexpress.config;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.AdContext;

public class ExpressConfig {
    private volatile int maxPoolSize = 10;

    public Context getContext() { return AdContext.getContext(); }

    public int getMaxPoolSize() { return maxPoolSize; }
}
