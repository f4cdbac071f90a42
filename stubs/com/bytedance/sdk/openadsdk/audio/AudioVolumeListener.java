// Stand-in for the SDK's music-volume listener.
package com.bytedance.sdk.openadsdk.audio;

public interface AudioVolumeListener {
    void onVolumeChanged(int volume);
}
