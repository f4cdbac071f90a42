// Stand-in for the OM SDK creative types (Pangle namespace).
package com.iab.omid.library.bytedance2.adsession;

public enum CreativeType { DEFINED_BY_JAVASCRIPT, HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO }
