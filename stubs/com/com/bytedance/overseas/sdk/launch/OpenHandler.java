// Stand-in for the ad SDK's app-open handler type: what a click asks of it.
package com.com.bytedance.overseas.sdk.launch;

public interface OpenHandler {
    void setEnabled(boolean enabled);

    void dispatch();

    boolean openStore();

    void setApiLevel(int apiLevel);

    boolean tryOpenApp();
}
