// Stand-in for the SDK's end-card layout kinds: 2 compact, 3 expanded.
package com.bytedance.sdk.openadsdk.core.model;

public final class LayoutStyle {
    public static boolean isCompact(AdModel ad) { return ad != null && ad.getLayoutStyle() == 2; }

    public static boolean isExpanded(AdModel ad) { return ad != null && ad.getLayoutStyle() == 3; }
}
