// Stand-in for the SDK's listener of a playable page's action.
package com.bytedance.sdk.openadsdk.audio;

public interface AudioActionListener {
    void onAction();
}
