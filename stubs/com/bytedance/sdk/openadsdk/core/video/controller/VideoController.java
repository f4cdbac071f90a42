// Stand-in for the ad SDK's video host type: told when the ad's target was opened.
package com.bytedance.sdk.openadsdk.core.video.controller;

public interface VideoController {
    void onAdOpened();
}
