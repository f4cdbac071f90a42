// Stand-in for the SDK's template mute listener.
package com.bytedance.sdk.openadsdk.component.reward.controller;

public interface MuteListener {
    void onMuteChanged(boolean isMute);
}
