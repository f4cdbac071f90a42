// Stand-in for the SDK's video play statistics of one ad: duration, watch time, plays, buffering, positions, error.
package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.utils.AppStatInfo;

public class VideoStats {
    public long duration, watchTime, startPosition, endPosition, totalTime;
    public int playCount, bufferCount, errorCode;
    public boolean hasError;
    public AppStatInfo appInfo;

    /** Takes the app-state snapshot the stats are sent with. */
    public void fill(AppStatInfo info) { appInfo = info; }

    public long getDuration() { return duration; }
    public long getWatchTime() { return watchTime; }
    public int getPlayCount() { return playCount; }
    public int getBufferCount() { return bufferCount; }
    public long getStartPosition() { return startPosition; }
    public long getEndPosition() { return endPosition; }
    public long getTotalTime() { return totalTime; }
}
