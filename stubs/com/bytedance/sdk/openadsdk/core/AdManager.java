// Stand-in for the ad SDK's manager: debug mode, the reporting switch and the SDK version.
package com.bytedance.sdk.openadsdk.core;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private volatile boolean reportingAllowed = true;

    public static AdManager getInstance() { return INSTANCE; }

    public boolean isDebugMode() { return GlobalConfig.getInstance().isDebugMode(); }

    /** Whether reporting is allowed; {@code fallback} answers when nothing decided it. */
    public boolean checkAllowed(boolean fallback) { return reportingAllowed && fallback; }

    public void setReportingAllowed(boolean allowed) { reportingAllowed = allowed; }

    public String getSdkVersion() { return GlobalConfig.getInstance().getVersionName(); }
}
