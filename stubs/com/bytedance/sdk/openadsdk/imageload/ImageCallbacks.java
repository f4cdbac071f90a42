// Stand-in for the SDK's image callbacks: one that puts a loaded image into a view.
package com.bytedance.sdk.openadsdk.imageload;

import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public final class ImageCallbacks {
    public static final class ViewTarget {
        public final AdModel ad;
        public final String url;
        public final ImageView view;

        ViewTarget(AdModel ad, String url, ImageView view) {
            this.ad = ad;
            this.url = url;
            this.view = view;
        }
    }

    public static ViewTarget forView(AdModel ad, String url, ImageView view) { return new ViewTarget(ad, url, view); }
}
