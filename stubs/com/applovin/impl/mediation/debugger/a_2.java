// Stand-in for the mediation debugger's SDK version check (short name): asks for the latest SDK version and keeps the answer or the warning.
package com.applovin.impl.mediation.debugger;

import com.applovin.impl.mediation.debugger.task.SdkVersionTask;
import com.applovin.impl.sdk.SdkContext;

public class a_2 {
    private final SdkContext sdk;
    private final com.applovin.impl.mediation.debugger.ui.b.b_2 screen;
    private volatile String latestVersion;
    private volatile DebuggerWarningNotifier.WarningType warning;

    public a_2(SdkContext sdk, com.applovin.impl.mediation.debugger.ui.b.b_2 screen) { this.sdk = sdk; this.screen = screen; }

    public void a() {
        sdk.getTaskManager().submit(new SdkVersionTask(sdk, new SdkVersionTask.VersionTaskCallback() {
            @Override public void onSuccess(String version) { latestVersion = version; }
            @Override public void onError(DebuggerWarningNotifier.WarningType type) { warning = type; }
        }));
    }

    public String getLatestVersion() { return latestVersion; }
    public DebuggerWarningNotifier.WarningType getWarning() { return warning; }
}
