// Stand-in for the SDK's app-download handler type: an open handler for app ads.
package com.com.bytedance.overseas.sdk.download;

import com.com.bytedance.overseas.sdk.launch.OpenHandler;

public interface DownloadHandler extends OpenHandler {
}
