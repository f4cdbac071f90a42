/* Stand-in for Facebook Audience Network (not served; ads are not rebuilt): banner sizes. */
package com.facebook.ads;

public enum AdSize { BANNER_HEIGHT_50, BANNER_HEIGHT_90, RECTANGLE_HEIGHT_250 }
