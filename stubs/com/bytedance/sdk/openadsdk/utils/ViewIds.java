// Stand-in for the ad SDK's generated view ids.
package com.bytedance.sdk.openadsdk.utils;

public final class ViewIds {
    // Native video overlay views (core/video/controller).
    public static final int LOGO_BANNER = 0x1F000090;
    public static final int LANDSCAPE_BOTTOM_MASK = 0x1F000091;
    public static final int CUSTOM_CLICK_AREA = 0x1F000060;
    public static final int CUSTOM_CLICK_BUTTON = 0x1F000061;
    public static final int VIDEO_LAYOUT = 0x1F000062;
    public static final int VIDEO_COVER = 0x1F000063;
    public static final int VIDEO_PLAY = 0x1F000064;
    public static final int VIDEO_PROGRESS = 0x1F000065;
    public static final int VIDEO_CONTROL = 0x1F000066;
    public static final int VIDEO_TEXTURE = 0x1F000067;
}
