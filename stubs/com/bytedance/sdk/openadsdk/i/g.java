// Stand-in for the SDK's volume listener (obfuscated name): the music volume as it changes.
package com.bytedance.sdk.openadsdk.i;

public interface g extends com.bytedance.sdk.openadsdk.audio.AudioVolumeListener {
    void a(int volume);

    @Override
    default void onVolumeChanged(int volume) { a(volume); }
}
