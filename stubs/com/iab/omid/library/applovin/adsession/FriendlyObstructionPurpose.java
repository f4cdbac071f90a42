// Stand-in for the OM SDK obstruction purposes (AppLovin namespace).
package com.iab.omid.library.applovin.adsession;

public enum FriendlyObstructionPurpose { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }
