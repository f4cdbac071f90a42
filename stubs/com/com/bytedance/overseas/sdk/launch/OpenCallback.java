// Stand-in for the ad SDK's open/download callback of a click.
package com.com.bytedance.overseas.sdk.launch;

public interface OpenCallback {
    void setProgress(int progress);

    void onOpen();
}
