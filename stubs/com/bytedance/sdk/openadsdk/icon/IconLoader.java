// Stand-in for the SDK's icon loader: loads the icon into its view through the SDK's image loader.
package com.bytedance.sdk.openadsdk.icon;

import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.support.ImageLoader;

public final class IconLoader {
    private static final IconLoader INSTANCE = new IconLoader();

    public static IconLoader getInstance() { return INSTANCE; }

    public void loadIcon(String url, int width, int height, ImageView view, AdModel ad) {
        ImageLoader.getInstance().loadImage(url, 0, 0, view, ad);
    }
}
