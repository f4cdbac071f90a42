// Stand-in for the OM SDK device categories (Pangle namespace).
package com.iab.omid.library.bytedance2.adsession;

public enum DeviceCategory { CTV, MOBILE, OTHER }
