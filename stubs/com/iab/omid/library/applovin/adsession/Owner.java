// Stand-in for the OM SDK event owners (AppLovin namespace).
package com.iab.omid.library.applovin.adsession;

public enum Owner { NATIVE, JAVASCRIPT, NONE }
