// Stand-in for the OM SDK event owners (Pangle namespace).
package com.iab.omid.library.bytedance2.adsession;

public enum Owner { NATIVE, JAVASCRIPT, NONE }
