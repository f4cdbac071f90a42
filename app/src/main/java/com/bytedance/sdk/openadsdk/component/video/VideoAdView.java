/*
 * Native video controller for an ad that reports playback statistics. On reset it gathers
 * position, accumulated time, played time and duration into a FilePaths.Builder and sends them as
 * a progress report.
 */
package com.bytedance.sdk.openadsdk.component.video;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.video.controller.NativeVideoController;
import com.bytedance.sdk.openadsdk.report.video.params.FilePaths;
import com.bytedance.sdk.openadsdk.video.stats.VideoStatsReporter;

public class VideoAdView extends NativeVideoController {

    public VideoAdView(Context context, ViewGroup viewGroup, AdModel adInfo) {
        // Passes null as the last argument to NativeVideoController.
        super(context, viewGroup, adInfo, null);
    }

    /**
     * Sends a builder filled by the caller as a play-pause report, with null as the third
     * argument; VideoPlayerController.reportProgress fills one and passes it here.
     */
    public void getTagOf(FilePaths.Builder builder) {
        VideoStatsReporter.reportPlayPause(this, builder, null);
    }

    @Override
    public void onVideoReset() {
        FilePaths.Builder builder = new FilePaths.Builder();
        builder.setCurrentPosition(this.getCurrentPosition());
        builder.setTotalPlayTime(this.getAccumulatedTime());
        builder.setPlayedTime(this.getPlayedTime());
        builder.setVideoDuration(this.getVideoDuration());
        VideoStatsReporter.reportPlayProgress(this, builder);
    }
}
