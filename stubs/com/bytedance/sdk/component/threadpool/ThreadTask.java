// Stand-in for the ad SDK thread pool's stats listener.
package com.bytedance.sdk.component.threadpool;

import com.bytedance.sdk.component.geometry.Bounds;

public interface ThreadTask {
    void onStats(Bounds stats);
}
