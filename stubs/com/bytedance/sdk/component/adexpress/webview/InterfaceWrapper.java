/* Stand-in for the express-ad module's pooled JsBridge2 wrapper: a swappable target. */
package com.bytedance.sdk.component.adexpress.webview;

import com.bytedance.sdk.component.bridge.JsBridge2;

public class InterfaceWrapper {
    private volatile JsBridge2 target;

    public InterfaceWrapper(JsBridge2 target) { this.target = target; }

    public void setTarget(JsBridge2 target) { this.target = target; }

    public JsBridge2 getTarget() { return target; }
}
