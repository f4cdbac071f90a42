// Stand-in for the ad SDK's multi-ad (carousel) model: several ads under one cover.
package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.core.model.video.VideoConfig;

import java.util.ArrayList;
import java.util.List;

public class VideoAdInfo extends AdModel {
    private final List<AdModel> adModels = new ArrayList<>();
    private VideoConfig videoConfig;

    public VideoAdInfo() { }

    /** The ads a request brought, under one model. */
    public VideoAdInfo(AdRequestInfo request) { adModels.addAll(request.getAdList()); }

    private boolean expressReward;

    public boolean hasExtraFlag() { return false; }
    /** Whether the rewarded video is rendered by an express template. */
    public boolean isExpressReward() { return expressReward; }
    public void setExpressReward(boolean v) { expressReward = v; }

    public boolean isMultiAd() { return !adModels.isEmpty(); }
    public List<AdModel> getAdModels() { return adModels; }
    public VideoConfig getVideoConfig() { return videoConfig; }
    public void setVideoConfig(VideoConfig config) { videoConfig = config; }
}
