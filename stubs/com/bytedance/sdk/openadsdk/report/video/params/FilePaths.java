// Stand-in for the ad SDK's video play-report parameters: the builder is the event info the video stats reporter reads.
package com.bytedance.sdk.openadsdk.report.video.params;

import com.bytedance.sdk.openadsdk.events.video.model.FilePaths.EventInfo;

public class FilePaths {
    /** Position, total play time (the report's start value), duration (its end) and play status of one report. */
    public static class Builder extends EventInfo {
        private long playedTime;

        public void setCurrentPosition(long position) { this.position = position; }

        public void setTotalPlayTime(long time) { this.startTime = time; }

        public void setPlayedTime(long time) { this.playedTime = time; }

        public void setVideoDuration(long duration) { this.endTime = duration; }

        public void setPlayStatus(int status) { this.state = status; }
    }
}
