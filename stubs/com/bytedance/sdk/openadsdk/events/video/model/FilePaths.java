// Stand-in for the SDK's per-player video session state (start time, session id, cache state, play info, ad) and the player's event info.
package com.bytedance.sdk.openadsdk.events.video.model;

import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

/**
 * Holds one video playback session's start time, session id, cache state, play info and ad, set
 * once by the constructor and read back unchanged. EventInfo is a plain holder whose getters
 * return its public fields.
 */
public class FilePaths {
    private final long startTime;
    private final String sessionId;
    private final int cacheState;
    private final VideoPlayInfo playInfo;
    private final AdModel adModel;

    public FilePaths(long startTime, String sessionId, int cacheState, VideoPlayInfo playInfo, AdModel adModel) {
        this.startTime = startTime; this.sessionId = sessionId; this.cacheState = cacheState; this.playInfo = playInfo; this.adModel = adModel;
    }

    public long getStartTime() { return startTime; }
    public String getSessionId() { return sessionId; }
    public int getCacheState() { return cacheState; }
    public VideoPlayInfo getPlayInfo() { return playInfo; }
    public AdModel getAdModel() { return adModel; }

    /** What the player tells about one playback event. */
    public static class EventInfo {
        public long startTime, endTime, position;
        public int resultCode, failCount, count, detailCode, endReason, state;
        public String detailInfo;
        public boolean fromCache, success;

        public long getStartTime() { return startTime; }
        public long getEndTime() { return endTime; }
        public long getPosition() { return position; }
        public int getResultCode() { return resultCode; }
        public int getFailCount() { return failCount; }
        public int getCount() { return count; }
        public int getDetailCode() { return detailCode; }
        public String getDetailInfo() { return detailInfo; }
        public int getEndReason() { return endReason; }
        public int getState() { return state; }
        public boolean isFromCache() { return fromCache; }
        public boolean isSuccess() { return success; }
    }
}
