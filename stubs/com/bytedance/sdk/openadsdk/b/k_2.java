// Stand-in for the ad SDK's show-event bookkeeping (obfuscated name): the last shown ad and tag.
package com.bytedance.sdk.openadsdk.b;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public final class k_2 {
    public static volatile AdModel lastShown;
    public static volatile String lastTag;

    private k_2() { }

    public static void a(AdModel model, String tag) {
        lastShown = model;
        lastTag = tag;
    }
}
