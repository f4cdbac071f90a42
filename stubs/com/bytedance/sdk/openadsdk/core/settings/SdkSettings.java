// Stand-in for the ad SDK's landing-page stats settings: which page events report and the stats URL template.
package com.bytedance.sdk.openadsdk.core.settings;

public class SdkSettings {
    /** The stats URL template once fetched. */
    public static volatile String statsTemplate;
    public volatile boolean firstEventEnabled;
    public volatile boolean secondEventEnabled;
    public volatile boolean thirdEventEnabled;
    public volatile String templateUrl;
}
