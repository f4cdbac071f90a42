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
    // Rewarded-video views.
    public static final int titleId = 0x1F000070;
    public static final int descriptionId = 0x1F000071;
    public static final int iconId = 0x1F000072;
    public static final int buttonId = 0x1F000073;
    public static final int AD_ICON = 0x1F000074;
    public static final int APP_NAME = 0x1F000075;
    public static final int APP_NAME_SECONDARY = 0x1F000076;
    public static final int RATING_BAR = 0x1F000077;
    public static final int COMMENT_COUNT = 0x1F000078;
    public static final int AD_LOGO = 0x1F000079;
    public static final int AD_LOGO_SECONDARY = 0x1F00007A;
    public static final int AD_SOURCE = 0x1F00007B;
    public static final int PLAY_BAR = 0x1F00007C;
    public static final int PLAY_BUTTON = 0x1F00007D;
    public static final int CLICK_OVERLAY = 0x1F00007E;
    public static final int playableLoading = 0x1F00007F;
    public static final int END_CARD_IMAGE = 0x1F000080;
    public static final int END_CARD_ICON = 0x1F000081;
    public static final int END_CARD_HEADER = 0x1F000082;
    public static final int END_CARD_DESCRIPTION = 0x1F000083;
    public static final int END_CARD_BUTTON = 0x1F000084;
    public static final int END_CARD_BOTTOM_BAR = 0x1F000085;
}
