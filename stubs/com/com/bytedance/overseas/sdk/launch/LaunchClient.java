// Stand-in for the ad SDK's launch client type: open the ad's target, optionally as a preload.
package com.com.bytedance.overseas.sdk.launch;

public interface LaunchClient {
    void open();

    void setPreload(boolean preload);
}
