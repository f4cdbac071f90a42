// Stand-in for the OM SDK output-device states (AppLovin namespace).
package com.iab.omid.library.applovin.adsession;

public enum OutputDeviceStatus { UNKNOWN, NOT_DETECTED }
