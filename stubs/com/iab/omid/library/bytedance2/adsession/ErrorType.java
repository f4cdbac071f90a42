// Stand-in for the OM SDK error types (Pangle namespace).
package com.iab.omid.library.bytedance2.adsession;

public enum ErrorType { GENERIC, VIDEO }
