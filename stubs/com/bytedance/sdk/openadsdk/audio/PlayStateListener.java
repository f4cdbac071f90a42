// Stand-in for the SDK's play-state listener an express page's bridge reports to.
package com.bytedance.sdk.openadsdk.audio;

public interface PlayStateListener {
    void onResume();

    void onRewardComplete(int duration, long stayTime);
}
