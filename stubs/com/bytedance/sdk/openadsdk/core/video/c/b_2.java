// Stand-in for the SDK's download-start listener of the video screens (obfuscated name).
package com.bytedance.sdk.openadsdk.core.video.c;

public interface b_2 {
    void r();
}
