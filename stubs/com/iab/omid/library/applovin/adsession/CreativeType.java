// Stand-in for the OM SDK creative types (AppLovin namespace).
package com.iab.omid.library.applovin.adsession;

public enum CreativeType { DEFINED_BY_JAVASCRIPT, HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO }
