// Stand-in name: the ad SDK's HTML caching task under its short name; the one task is the in-tree HtmlCacheTask, a is its callback with the short name.
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.task.HtmlCacheTask;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class b_2 extends HtmlCacheTask {
    public interface a extends HtmlCacheTask.HtmlCallback {
        void a(String html, boolean cancelled);
        default void onResult(String html, boolean failed) { a(html, failed); }
    }

    public b_2(String html, com.applovin.impl.sdk.ad.e ad, List<String> prefixes, com.applovin.impl.sdk.d.e stats, ExecutorService executor, SdkContext sdk, a callback) {
        super(html, ad, prefixes, stats, executor, sdk, callback);
    }
}
