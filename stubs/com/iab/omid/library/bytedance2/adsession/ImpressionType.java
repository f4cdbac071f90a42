// Stand-in for the OM SDK impression types (Pangle namespace).
package com.iab.omid.library.bytedance2.adsession;

public enum ImpressionType { DEFINED_BY_JAVASCRIPT, UNSPECIFIED, LOADED, BEGIN_TO_RENDER, ONE_PIXEL, VIEWABLE, AUDIBLE, OTHER }
