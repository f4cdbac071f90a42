// Stand-in for the ad SDK's shown/clicked ad bookkeeping (obfuscated name).
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class r_2 {
    public static final Set<AdModel> SHOWN = new CopyOnWriteArraySet<>();
    public static final Set<AdModel> CLICKED = new CopyOnWriteArraySet<>();

    private r_2() { }

    public static void b(AdModel model) { if (model != null) SHOWN.add(model); }

    public static void c(AdModel model) { if (model != null) CLICKED.add(model); }
}
