/* Stand-in for Facebook Audience Network (not served; ads are not rebuilt): test and privacy settings. */
package com.facebook.ads;

public class AdSettings {
    public static void setDebugBuild(boolean debug) { }
    /**
     * Does nothing here; Audience Network records the device so that it is served test ads.
     */
    public static void addTestDevice(String device) { }
    public static void setDataProcessingOptions(String[] options, int country, int state) { }
}
