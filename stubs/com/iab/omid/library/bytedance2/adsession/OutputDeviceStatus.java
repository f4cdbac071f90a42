// Stand-in for the OM SDK output-device states (Pangle namespace).
package com.iab.omid.library.bytedance2.adsession;

public enum OutputDeviceStatus { UNKNOWN, NOT_DETECTED }
