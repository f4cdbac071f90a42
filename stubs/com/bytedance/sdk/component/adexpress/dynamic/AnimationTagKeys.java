/* Stand-in for the SDK's view-tag keys of running animation modes (resource-id shaped, outside the app's 0x7f ids). */
package com.bytedance.sdk.component.adexpress.dynamic;

public final class AnimationTagKeys {
    public static final int CLIP_MODE = 0x7e0f0001;
    public static final int FADE_MODE = 0x7e0f0002;
    public static final int FLIP_MODE = 0x7e0f0003;
    public static final int SCALE_MODE = 0x7e0f0004;
}
