// Stand-in for the OM SDK ad positions (AppLovin namespace).
package com.iab.omid.library.applovin.adsession.media;

public enum Position { PREROLL, MIDROLL, POSTROLL, STANDALONE }
