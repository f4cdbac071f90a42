// Stand-in for the OM SDK device categories (AppLovin namespace).
package com.iab.omid.library.applovin.adsession;

public enum DeviceCategory { CTV, MOBILE, OTHER }
