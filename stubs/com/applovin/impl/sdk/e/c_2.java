// Stand-in name: the ad SDK's URL caching task under its short name; the one task is the in-tree UriCacheTask, a is its callback with the short name.
package com.applovin.impl.sdk.e;

import android.net.Uri;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.task.UriCacheTask;

import java.util.List;

public class c_2 extends UriCacheTask {
    public interface a extends UriCacheTask.UriCallback {
        void a(Uri uri);
        default void onResult(Uri uri) { a(uri); }
    }

    public c_2(String url, com.applovin.impl.sdk.ad.e ad, com.applovin.impl.sdk.d.e stats, SdkContext sdk, a callback) {
        super(url, ad, stats, sdk, callback);
    }

    public c_2(String url, com.applovin.impl.sdk.ad.e ad, List<String> terminators, boolean cacheable, com.applovin.impl.sdk.d.e stats, SdkContext sdk, a callback) {
        super(url, ad, terminators, cacheable, stats, sdk, callback);
    }
}
