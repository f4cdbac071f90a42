// Stand-in for the SDK's web resource preloader under its obfuscated name: the in-tree ResourcePreloader.
package com.bytedance.sdk.openadsdk.d;

import com.bykv.vk.openvk.preload.falconx.loader.ILoader;
import com.bykv.vk.openvk.preload.geckox.model.WebResourceResponseModel;
import com.bytedance.sdk.openadsdk.preload.ResourcePreloader;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() { return INSTANCE; }

    /** The loader of the preloaded packages. */
    public ILoader b() { return ResourcePreloader.getInstance().getResLoader(); }

    /** How many files the channel's package holds (0 or less: none preloaded). */
    public int a(ILoader loader, String channel) { return ResourcePreloader.getInstance().getResourceCount(loader, channel); }

    /** The preloaded file answering {@code url}, with the lookup's result. */
    public WebResourceResponseModel a(ILoader loader, String channel, String url) {
        return ResourcePreloader.getInstance().findResource(loader, channel, url);
    }
}
