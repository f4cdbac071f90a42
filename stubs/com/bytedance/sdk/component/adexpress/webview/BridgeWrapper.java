/* Stand-in for the express-ad module's pooled JS-interface wrapper: a swappable target, so a pooled WebView holds no old page. */
package com.bytedance.sdk.component.adexpress.webview;

public class BridgeWrapper {
    private volatile CrashConfig target;

    public BridgeWrapper(CrashConfig target) { this.target = target; }

    public void setTarget(CrashConfig target) { this.target = target; }

    public CrashConfig getTarget() { return target; }
}
