// Stand-in for the ad SDK's manager: debug mode, the reporting check and the SDK version.
package com.bytedance.sdk.openadsdk.core;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() { return INSTANCE; }

    public boolean isDebugMode() { return GlobalConfig.getInstance().isDebugMode(); }

    /** Whether reporting is allowed; {@code fallback} answers, as nothing decides it. */
    public boolean checkAllowed(boolean fallback) { return fallback; }

    public String getSdkVersion() { return GlobalConfig.getInstance().getVersionName(); }
}
