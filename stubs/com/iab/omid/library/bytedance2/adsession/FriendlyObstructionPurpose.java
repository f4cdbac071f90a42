// Stand-in for the OM SDK friendly-obstruction purposes (Pangle namespace).
package com.iab.omid.library.bytedance2.adsession;

public enum FriendlyObstructionPurpose { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }
