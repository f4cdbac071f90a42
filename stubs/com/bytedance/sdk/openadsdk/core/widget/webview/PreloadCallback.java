// Stand-in for the SDK's preload callback: the bridge calls it when the preloaded page is done.
package com.bytedance.sdk.openadsdk.core.widget.webview;

public interface PreloadCallback {
    void release();
}
