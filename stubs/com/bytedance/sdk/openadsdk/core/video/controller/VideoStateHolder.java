// Stand-in for the SDK's saved video state: a bundle restores it.
package com.bytedance.sdk.openadsdk.core.video.controller;

import android.os.Bundle;

public class VideoStateHolder {
    public Bundle restored;

    public void restoreState(Bundle bundle) { restored = bundle; }
}
