/*
 * Records playback metrics for ad videos, keyed by player, and sends them as stats events.
 * startTracking stores one state per player in a shared weak map: the start time, session id,
 * cache flag, play info and ad. It also sends the first event. Each later report method looks that
 * state up by player and builds the common JSON with buildReportJson. It then wraps a metric
 * object in a StatsEvent and passes it to sendReport, which forwards to EventReporter.reportFull.
 * A player that was never tracked, or whose state reportPlayOver or reportPlayValid removed, gets
 * no further reports.
 */
package com.bytedance.sdk.openadsdk.video.stats;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoSourceInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.events.EventReporter;
import com.bytedance.sdk.openadsdk.report.WatchProgressTracker;
import com.bytedance.sdk.openadsdk.events.callback.ReportCallback;
import com.bytedance.sdk.openadsdk.events.video.model.FilePaths;
import com.bytedance.sdk.openadsdk.events.video.model.FilePaths.EventInfo;
import com.bytedance.sdk.openadsdk.report.video.model.BufferingStats;
import com.bytedance.sdk.openadsdk.report.video.model.NamedDurationStats;
import com.bytedance.sdk.openadsdk.report.video.model.NamedValueStats;
import com.bytedance.sdk.openadsdk.report.video.model.PlaybackCountStats;
import com.bytedance.sdk.openadsdk.events.video.model.PlaybackDetailStats;
import com.bytedance.sdk.openadsdk.report.video.model.PlaybackErrorStats;
import com.bytedance.sdk.openadsdk.events.video.model.PlaybackOverStats;
import com.bytedance.sdk.openadsdk.report.video.model.PlaybackStateStats;
import com.bytedance.sdk.openadsdk.events.video.model.PlaybackTimingStatsHolder;
import com.bytedance.sdk.openadsdk.events.video.model.PlaybackValidStats;
import com.bytedance.sdk.openadsdk.events.video.model.StatsEvent;
import com.bytedance.sdk.openadsdk.report.video.model.TimeRangeStats;
import com.bytedance.sdk.openadsdk.events.video.model.VideoCacheStats;
import com.bytedance.sdk.openadsdk.report.video.model.VideoSessionStats;
import com.bytedance.sdk.openadsdk.stats.LogStatsReporter;
import com.bytedance.sdk.openadsdk.stats.StatsCallback;
import com.bytedance.sdk.openadsdk.stats.payload.JsonPayload;
import com.bytedance.sdk.openadsdk.stats.payload.PayloadBuilder;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import com.bytedance.sdk.openadsdk.utils.SessionUtils;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import overlay.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告视频播放数据统计逻辑。
 * 统一封装播放会话、缓存耗时与播放质量等指标的埋点上报。
 */
public class VideoStatsReporter {

    /**
     * Holds the tracking state for each player between startTracking and the final report. The
     * keys are weak, so an entry also disappears once its player is no longer strongly reachable.
     * The synchronized wrapper makes each single get, put or remove atomic, but a get followed by
     * later use is not atomic as a whole.
     */
    private static final Map<VideoPlayer, FilePaths> sPlayStates
            = Collections.synchronizedMap(new WeakHashMap<VideoPlayer, FilePaths>());

    /**
     * Builds the path with the video URL as the parent and the cache key as the child, then
     * returns the absolute form. It dereferences playInfo, so a null argument throws.
     */
    private static String resolveFilePath(VideoPlayInfo playInfo) {
        final File file = new File(playInfo.getVideoUrl(), playInfo.getCacheKey());
        return file.getAbsolutePath();
    }

    /**
     * Must run before any per-player report method, because they all return silently when no state
     * is found for the player. Any null argument makes it do nothing, including storing no state.
     */
    public static void startTracking(AdModel ad, VideoPlayer videoPlayer, VideoPlayInfo playInfo) {
        if (ad == null || videoPlayer == null || playInfo == null) {
            return;
        }
        final String sessionId = SessionUtils.generateSessionId();
        final boolean isCached = CacheDirFactory.getICacheDir(ad.getCacheDirType()).isCached(playInfo);
        // The flag is 1 when the cache dir already holds this video and 2 otherwise. Both values
        // are positive, so buildReportJson always writes the flag for tracked players.
        final int cacheFlag = isCached ? 1 : 2;
        final FilePaths playState = new FilePaths(
                SystemClock.elapsedRealtime(),
                sessionId,
                cacheFlag,
                playInfo,
                ad);
        // A second call for the same player replaces the stored state, so it gets a new session id
        // and start time.
        sPlayStates.put(videoPlayer, playState);

        JSONObject json = buildReportJson(ad, sessionId, cacheFlag, playInfo);
        final String tag = ActionUtils.getAdTag(ad);

        // The sequence is added only when it is positive. On a JSONException it is logged and the
        // event is still sent without it.
        if (playInfo.sequence > 0) {
            try {
                json.put(
                        StringDecoder.decode(""),
                        playInfo.sequence);
            } catch (JSONException e) {
                Logger.error(
                        StringDecoder.decode(""),
                        "",
                        e);
            }
        }
        StatsEvent report = new StatsEvent<>(ad, tag, json, null);
        // The enabled flag is true only when the priority equals -1. sendReport reads this flag
        // when deciding whether to prefix the tag.
        report.setEnabled(playInfo.getPriority() == -1);
        sendReport(report, StringDecoder.decode(""));
    }

    /**
     * Shared sending path for every report overload. It gives a null json an empty object, so
     * reportFull never receives null. It may prefix the tag, then passes a callback that writes
     * the serialized event into the outgoing JSON. A null event sends nothing.
     */
    private static void sendReport(StatsEvent event, String tag, JSONObject json, WatchProgressTracker tracker) {
        if (event == null) {
            return;
        }
        if (json == null) {
            json = new JSONObject();
        }
        // 两类特定事件在启用时，标签需加前缀
        if (event.isEnabled() && !TextUtils.isEmpty(event.getEventTag())) {
            String eventTag = event.getEventTag();
            if (StringDecoder.decode("").equals(eventTag) || StringDecoder.decode("")
                    .equals(eventTag)) {
                // Only the local tag is changed here. The event's own tag, passed separately to
                // reportFull, stays as it was.
                tag = StringDecoder.decode("") + tag;
            }
        }
        // A final copy is needed because the anonymous callback below can only capture effectively
        // final locals, and tag may have been reassigned above.
        final String finalTag = tag;
        // The timestamp is wall-clock time. The durations elsewhere in this class use
        // SystemClock.elapsedRealtime, which is monotonic and not affected by clock changes.
        EventReporter.reportFull(System.currentTimeMillis(), event.getAdModel(),
                event.getEventTag(), finalTag, json, tracker, new ReportCallback() {
                    @Override
                    public void fill(JSONObject json) throws JSONException {
                        // Serializes the event first, then lets the event's own callback add or
                        // change fields on that same object before it is stored.
                        JSONObject eventJson = event.toJson();
                        if (event.getCallback() != null) {
                            event.getCallback().fill(eventJson);
                        }
                        if (StringDecoder.decode(
                                "").equals(finalTag) || StringDecoder.decode("").equals(finalTag)
                                || StringDecoder.decode("").equals(
                                finalTag)) {
                            // Watch progress from the tracker is merged only for three specific
                            // tags, and only when a tracker was passed. The overloads without a
                            // tracker pass null, so they never merge progress.
                            if (tracker != null) {
                                tracker.fillJson(eventJson);
                            }
                        }
                        // The event JSON goes in as a string value, not as a nested object.
                        // Receivers therefore get it as serialized text.
                        json.put(StringDecoder.decode(""), eventJson.toString());
                    }
                });
    }

    /**
     * Convenience overloads that fill in null for the missing json or tracker and delegate to the
     * four-argument sendReport.
     */
    private static void sendReport(StatsEvent event, String tag, WatchProgressTracker tracker) {
        sendReport(event, tag, null, tracker);
    }

    private static void sendReport(StatsEvent event, String tag, JSONObject json) {
        sendReport(event, tag, json, null);
    }

    private static void sendReport(StatsEvent event, String tag) {
        sendReport(event, tag, null, null);
    }

    /**
     * Public wrappers over the private helpers, so the log-stats callback and other callers can
     * read the duration and cache path.
     */
    public static long getDuration(VideoPlayInfo playInfo) {
        return computeDuration(playInfo);
    }

    public static String getCachePath(VideoPlayInfo playInfo) {
        return resolveFilePath(playInfo);
    }

    /**
     * Dispatches a separate log-stats payload with the duration, end time, cache type, URL, cache
     * path and priority. The fields are gathered inside getLogStats, so they reflect the state at
     * the moment that method runs, not at this call.
     */
    private static void uploadLogStats(AdModel ad, VideoPlayInfo playInfo, EventInfo eventInfo) {
        LogStatsReporter.getInstance();
        LogStatsReporter.dispatchStats(StringDecoder.decode(""), false,
                new StatsCallback() {
                    @Override
                    public JsonPayload getLogStats() throws Exception {
                        JSONObject innerJson = new JSONObject();
                        innerJson.put(StringDecoder.decode(""),
                                VideoStatsReporter.getDuration(playInfo));
                        innerJson.put(StringDecoder.decode(""),
                                eventInfo.getEndTime());
                        innerJson.put(StringDecoder.decode(""),
                                CacheDirFactory.getCacheType());
                        innerJson.put(StringDecoder.decode(""),
                                playInfo.getUrl());
                        innerJson.put(StringDecoder.decode(""),
                                VideoStatsReporter.getCachePath(playInfo));
                        innerJson.put(StringDecoder.decode(""),
                                playInfo.getPriority());

                        PayloadBuilder payload =
                                PayloadBuilder.create().setAppName(StringDecoder.decode(""));
                        // With a null ad the payload duration falls back to 0.
                        return payload.setDuration(ad != null ? ad.getDuration() : 0)
                                .setExtraJson(innerJson.toString());
                    }
                });
    }

    /**
     * Reports how a cache attempt for a tracked player turned out. Nothing is sent when the
     * context, player or event info is null, when the player is untracked, or when its stored play
     * info or ad is null.
     */
    public static void reportCacheResult(Context context, VideoPlayer videoPlayer, EventInfo eventInfo, WatchProgressTracker tracker) {
        if (context == null || videoPlayer == null || eventInfo == null) {
            return;
        }
        FilePaths playState = sPlayStates.get(videoPlayer);
        if (playState == null) {
            return;
        }
        final VideoPlayInfo playInfo = playState.getPlayInfo();
        final AdModel ad = playState.getAdModel();
        if (playInfo == null || ad == null) {
            return;
        }

        // The log-stats payload goes out only for results that did not come from cache. The main
        // stats event below is sent in both cases.
        if (!eventInfo.isFromCache()) {
            uploadLogStats(ad, playInfo, eventInfo);
        }
        PlaybackTimingStatsHolder stats = new PlaybackTimingStatsHolder();
        stats.setSuccess(eventInfo.isSuccess() ? 1 : 0);
        stats.setCacheSize(CacheDirFactory.getICacheDir(ad.getCacheDirType()).getCachedSize(playInfo));
        // The elapsed time counts from the moment startTracking stored the state. For example, a
        // start of 10000 ms and a current elapsedRealtime of 12500 ms give 2500.
        stats.setElapsedTime(SystemClock.elapsedRealtime() - playState.getStartTime());

        int cacheFlag = playState.getCacheState();
        JSONObject json = buildReportJson(ad, playState.getSessionId(), cacheFlag, playInfo);
        if (playInfo.sequence > 0) {
            try {
                json.put(
                        StringDecoder.decode(""),
                        playInfo.sequence);
            } catch (JSONException e) {
                Logger.error(
                        StringDecoder.decode(""),
                        "",
                        e);
            }
        }
        final String tag = ActionUtils.getAdTag(ad);

        StatsEvent report = new StatsEvent<>(ad, tag, json, stats);
        // For this and the later per-player reports, the enabled flag follows isFromCache. This
        // differs from startTracking, which uses the priority.
        report.setEnabled(eventInfo.isFromCache());
        sendReport(report, StringDecoder.decode(""), tracker);
    }

    /**
     * Returns the duration in milliseconds, or 0 when playInfo or the chosen source info is null.
     */
    private static long computeDuration(VideoPlayInfo playInfo) {
        if (playInfo == null) {
            return 0;
        }
        // usesSecondaryInfo picks which source info supplies the duration. buildReportJson writes
        // the same choice as 1 or 0.
        VideoSourceInfo info = playInfo.usesSecondaryInfo() ? playInfo.getSecondaryInfo() : playInfo.getPrimaryInfo();
        long duration = 0;
        if (info != null) {
            // The value is scaled by 1000 and the cast truncates it, so a value of 30 becomes
            // 30000.
            duration = (long) (info.getDuration() * 1000);
        }
        return duration;
    }

    /**
     * Sends an event the caller has already built, choosing only the tag. It does not look up or
     * change the per-player state.
     */
    public static void reportVideoPreload(StatsEvent<VideoSessionStats> base) {
        sendReport(base, StringDecoder.decode(""));
    }

    /**
     * Sends a cache event holding the playback position and end time. It is skipped when either
     * the start time or the end time is zero or negative.
     */
    public static void reportVideoCache(VideoPlayer player, EventInfo eventInfo) {
        if (player == null || eventInfo == null) {
            return;
        }
        FilePaths cacheEvent = sPlayStates.get(player);
        if (cacheEvent == null) {
            return;
        }
        VideoPlayInfo playInfo = cacheEvent.getPlayInfo();
        AdModel ad = cacheEvent.getAdModel();
        if (playInfo == null || ad == null) {
            return;
        }
        long startTime = eventInfo.getStartTime();
        long endTime = eventInfo.getEndTime();
        if (endTime <= 0 || startTime <= 0) {
            return;
        }
        VideoCacheStats stats = new VideoCacheStats();
        stats.setPosition(eventInfo.getPosition());
        stats.setEndTime(endTime);

        int cacheFlag = cacheEvent.getCacheState();
        JSONObject json = buildReportJson(ad, cacheEvent.getSessionId(), cacheFlag, playInfo);
        if (playInfo.sequence > 0) {
            try {
                json.put(
                        StringDecoder.decode(""),
                        playInfo.sequence);
            } catch (JSONException e) {
                Logger.error(
                        StringDecoder.decode(""),
                        "",
                        e);
            }
        }
        final String tag = ActionUtils.getAdTag(ad);

        StatsEvent report = new StatsEvent<>(ad, tag, json, stats);
        report.setEnabled(eventInfo.isFromCache());
        try {
            // The start time and result code go into the outer JSON passed to reportFull, not into
            // the serialized event. If either put fails, the whole report is dropped and the error
            // is logged.
            JSONObject extra = new JSONObject();
            extra.put(
                    StringDecoder.decode(""),
                    startTime);
            extra.put(
                    StringDecoder.decode(""),
                    eventInfo.getResultCode());
            sendReport(report, StringDecoder.decode(""), extra);
        } catch (JSONException e) {
            Logger.error(
                    StringDecoder.decode(""),
                    "",
                    e);
        }
    }

    /**
     * These four methods each forward a prebuilt event under its own tag, with no json and no
     * tracker.
     */
    public static void reportPlayStart(StatsEvent<NamedDurationStats> base) {
        sendReport(base, StringDecoder.decode(""));
    }

    public static void reportNamedValue(StatsEvent<NamedValueStats> base) {
        sendReport(base, StringDecoder.decode(""));
    }

    public static void reportPlayCount(StatsEvent<PlaybackCountStats> base) {
        sendReport(base, StringDecoder.decode(""));
    }

    public static void reportVideoRetry(StatsEvent<BufferingStats> base) {
        sendReport(base, StringDecoder.decode(""));
    }

    /**
     * Unlike the cache and progress reports, this one has no check that the start and end times
     * are positive, so zero timestamps are still sent.
     */
    public static void reportPlayPause(VideoPlayer player, EventInfo eventInfo, WatchProgressTracker tracker) {
        if (player == null || eventInfo == null) {
            return;
        }
        FilePaths cacheEvent = sPlayStates.get(player);
        if (cacheEvent == null) {
            return;
        }
        VideoPlayInfo playInfo = cacheEvent.getPlayInfo();
        AdModel ad = cacheEvent.getAdModel();
        if (playInfo == null || ad == null) {
            return;
        }
        long startTime = eventInfo.getStartTime();
        long endTime = eventInfo.getEndTime();

        PlaybackStateStats stats = new PlaybackStateStats();
        // The stats start time is taken from the playback position. The eventInfo start time goes
        // into the extra JSON instead.
        stats.setStartTime(eventInfo.getPosition());
        stats.setEndTime(endTime);
        stats.setCount(eventInfo.getCount());
        stats.setState(eventInfo.getState());

        int cacheFlag = cacheEvent.getCacheState();
        JSONObject json = buildReportJson(ad, cacheEvent.getSessionId(), cacheFlag, playInfo);
        if (playInfo.sequence > 0) {
            try {
                json.put(
                        StringDecoder.decode(""),
                        playInfo.sequence);
            } catch (JSONException e) {
                Logger.error(
                        StringDecoder.decode(""),
                        "",
                        e);
            }
        }
        final String tag = ActionUtils.getAdTag(ad);

        StatsEvent report = new StatsEvent<>(ad, tag, json, stats);
        report.setEnabled(eventInfo.isFromCache());
        try {
            JSONObject extra = new JSONObject();
            extra.put(
                    StringDecoder.decode(""),
                    startTime);
            extra.put(
                    StringDecoder.decode(""),
                    eventInfo.getResultCode());
            // A tracker is passed here, so its progress can be merged when the tag is one of the
            // three that sendReport checks.
            sendReport(report, StringDecoder.decode(""), extra, tracker);
        } catch (JSONException e) {
            Logger.error(
                    StringDecoder.decode(""),
                    "",
                    e);
        }
    }

    /**
     * Sends a time range from the current position to the end time. It is skipped when either the
     * start time or the end time is not positive.
     */
    public static void reportPlayProgress(VideoPlayer player, EventInfo eventInfo) {
        if (player == null || eventInfo == null) {
            return;
        }
        FilePaths cacheEvent = sPlayStates.get(player);
        if (cacheEvent == null) {
            return;
        }
        VideoPlayInfo playInfo = cacheEvent.getPlayInfo();
        AdModel ad = cacheEvent.getAdModel();
        if (playInfo == null || ad == null) {
            return;
        }
        long startTime = eventInfo.getStartTime();
        long endTime = eventInfo.getEndTime();
        if (endTime <= 0 || startTime <= 0) {
            return;
        }
        TimeRangeStats stats = new TimeRangeStats();
        stats.setStartTime(eventInfo.getPosition());
        stats.setEndTime(endTime);

        int cacheFlag = cacheEvent.getCacheState();
        JSONObject json = buildReportJson(ad, cacheEvent.getSessionId(), cacheFlag, playInfo);
        if (playInfo.sequence > 0) {
            try {
                json.put(
                        StringDecoder.decode(""),
                        playInfo.sequence);
            } catch (JSONException e) {
                Logger.error(
                        StringDecoder.decode(""),
                        "",
                        e);
            }
        }
        final String tag = ActionUtils.getAdTag(ad);

        StatsEvent report = new StatsEvent<>(ad, tag, json, stats);
        report.setEnabled(eventInfo.isFromCache());
        try {
            JSONObject extra = new JSONObject();
            extra.put(
                    StringDecoder.decode(""),
                    startTime);
            extra.put(
                    StringDecoder.decode(""),
                    eventInfo.getResultCode());
            sendReport(report, StringDecoder.decode(""), extra);
        } catch (JSONException e) {
            Logger.error(
                    StringDecoder.decode(""),
                    "",
                    e);
        }
    }

    /**
     * Sends an error report only when the fail count is positive. Otherwise it logs and returns
     * before even looking up the player's state.
     */
    public static void reportPlayEnd(VideoPlayer player, EventInfo eventInfo) {
        if (player == null || eventInfo == null) {
            return;
        }
        // A fail count of 0 or below ends the call here, so reportPlayValid's first step sends
        // nothing for a playback with no failures.
        if (eventInfo.getFailCount() <= 0) {
            Logger.error(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return;
        }
        FilePaths cacheEvent = sPlayStates.get(player);
        if (cacheEvent == null) {
            return;
        }
        VideoPlayInfo playInfo = cacheEvent.getPlayInfo();
        AdModel ad = cacheEvent.getAdModel();
        if (playInfo == null || ad == null) {
            return;
        }
        long endTime = eventInfo.getEndTime();
        PlaybackErrorStats stats = new PlaybackErrorStats();
        stats.setStartTime(eventInfo.getPosition());
        stats.setEndTime(endTime);
        stats.setErrorCount(eventInfo.getFailCount());

        int cacheFlag = cacheEvent.getCacheState();
        JSONObject json = buildReportJson(ad, cacheEvent.getSessionId(), cacheFlag, playInfo);
        if (playInfo.sequence > 0) {
            try {
                json.put(
                        StringDecoder.decode(""),
                        playInfo.sequence);
            } catch (JSONException e) {
                Logger.error(
                        StringDecoder.decode(""),
                        "",
                        e);
            }
        }
        final String tag = ActionUtils.getAdTag(ad);

        StatsEvent report = new StatsEvent<>(ad, tag, json, stats);
        report.setEnabled(eventInfo.isFromCache());
        sendReport(report, StringDecoder.decode(""));
    }

    /**
     * Sends the final report with the end reason, then stops tracking the player.
     */
    public static void reportPlayOver(VideoPlayer player, EventInfo eventInfo) {
        if (player == null || eventInfo == null) {
            return;
        }
        FilePaths cacheEvent = sPlayStates.get(player);
        if (cacheEvent == null) {
            return;
        }
        VideoPlayInfo playInfo = cacheEvent.getPlayInfo();
        AdModel ad = cacheEvent.getAdModel();
        if (playInfo == null || ad == null) {
            return;
        }
        long startTime = eventInfo.getStartTime();
        long endTime = eventInfo.getEndTime();
        PlaybackOverStats stats = new PlaybackOverStats(eventInfo.getEndReason());
        stats.setPosition(eventInfo.getPosition());
        stats.setEndTime(endTime);

        int cacheFlag = cacheEvent.getCacheState();
        JSONObject json = buildReportJson(ad, cacheEvent.getSessionId(), cacheFlag, playInfo);
        if (playInfo.sequence > 0) {
            try {
                json.put(
                        StringDecoder.decode(""),
                        playInfo.sequence);
            } catch (JSONException e) {
                Logger.error(
                        StringDecoder.decode(""),
                        "",
                        e);
            }
        }
        final String tag = ActionUtils.getAdTag(ad);

        StatsEvent report = new StatsEvent<>(ad, tag, json, stats);
        report.setEnabled(eventInfo.isFromCache());
        try {
            JSONObject extra = new JSONObject();
            extra.put(
                    StringDecoder.decode(""),
                    startTime);
            extra.put(
                    StringDecoder.decode(""),
                    eventInfo.getResultCode());
            sendReport(report, StringDecoder.decode(""), extra);
        } catch (JSONException e) {
            Logger.error(
                    StringDecoder.decode(""),
                    "",
                    e);
        }
        // The removal runs even if building the extra JSON failed, so later reports for this
        // player return early until startTracking runs again.
        sPlayStates.remove(player);
    }

    /**
     * Sends a detail code and detail info for a tracked player. It does not remove the player's
     * state.
     */
    public static void reportPlayDetail(VideoPlayer player, EventInfo eventInfo) {
        if (player == null || eventInfo == null) {
            return;
        }
        FilePaths cacheEvent = sPlayStates.get(player);
        if (cacheEvent == null) {
            return;
        }
        VideoPlayInfo playInfo = cacheEvent.getPlayInfo();
        AdModel ad = cacheEvent.getAdModel();
        if (playInfo == null || ad == null) {
            return;
        }
        long startTime = eventInfo.getStartTime();
        long endTime = eventInfo.getEndTime();
        PlaybackDetailStats stats = new PlaybackDetailStats();
        stats.setPosition(eventInfo.getPosition());
        stats.setEndTime(endTime);
        stats.setDetailCode(eventInfo.getDetailCode());
        stats.setDetailInfo(eventInfo.getDetailInfo());

        int cacheFlag = cacheEvent.getCacheState();
        // The sequence value is not added for this report, unlike the other per-player reports.
        JSONObject json = buildReportJson(ad, cacheEvent.getSessionId(), cacheFlag, playInfo);
        final String tag = ActionUtils.getAdTag(ad);

        StatsEvent report = new StatsEvent<>(ad, tag, json, stats);
        report.setEnabled(eventInfo.isFromCache());
        try {
            JSONObject extra = new JSONObject();
            extra.put(
                    StringDecoder.decode(""),
                    startTime);
            extra.put(
                    StringDecoder.decode(""),
                    eventInfo.getResultCode());
            sendReport(report, StringDecoder.decode(""), extra);
        } catch (JSONException e) {
            Logger.error(
                    StringDecoder.decode(""),
                    "",
                    e);
        }
    }

    /**
     * Sends the error report first through reportPlayEnd, then the valid-play report with state
     * and position, then stops tracking. reportPlayEnd does not remove state, so the lookup below
     * still finds the player.
     */
    public static void reportPlayValid(VideoPlayer player, EventInfo eventInfo, WatchProgressTracker tracker) {
        if (player == null || eventInfo == null) {
            return;
        }
        reportPlayEnd(player, eventInfo);
        FilePaths cacheEvent = sPlayStates.get(player);
        if (cacheEvent == null) {
            return;
        }
        VideoPlayInfo playInfo = cacheEvent.getPlayInfo();
        AdModel ad = cacheEvent.getAdModel();
        if (playInfo == null || ad == null) {
            return;
        }
        long startTime = eventInfo.getStartTime();
        long endTime = eventInfo.getEndTime();
        PlaybackValidStats stats = new PlaybackValidStats();
        stats.setPosition(eventInfo.getPosition());
        stats.setEndTime(endTime);
        stats.setState(eventInfo.getState());

        int cacheFlag = cacheEvent.getCacheState();
        JSONObject json = buildReportJson(ad, cacheEvent.getSessionId(), cacheFlag, playInfo);
        if (playInfo.sequence > 0) {
            try {
                json.put(
                        StringDecoder.decode(""),
                        playInfo.sequence);
            } catch (JSONException e) {
                Logger.error(
                        StringDecoder.decode(""),
                        "",
                        e);
            }
        }
        final String tag = ActionUtils.getAdTag(ad);

        StatsEvent report = new StatsEvent<>(ad, tag, json, stats);
        report.setEnabled(eventInfo.isFromCache());
        try {
            JSONObject extra = new JSONObject();
            extra.put(
                    StringDecoder.decode(""),
                    startTime);
            extra.put(
                    StringDecoder.decode(""),
                    eventInfo.getResultCode());
            sendReport(report, StringDecoder.decode(""), extra, tracker);
        } catch (JSONException e) {
            Logger.error(
                    StringDecoder.decode(""),
                    "",
                    e);
        }
        // As in reportPlayOver, the state is removed even if the extra JSON failed to build, so
        // this must stay the last step.
        sPlayStates.remove(player);
    }

    /**
     * Builds the fields common to all per-player events. If a put throws, the error is logged and
     * the keys already added are still returned.
     */
    public static JSONObject buildReportJson(AdModel ad, String sessionId, int cacheFlag, VideoPlayInfo playInfo) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sessionId)) {
                json.put(
                        StringDecoder.decode(""),
                        sessionId);
            }
            // The cache flag is written only when positive and is stored as a string, so a flag of
            // 2 becomes "2".
            if (cacheFlag > 0) {
                json.put(
                        StringDecoder.decode(""),
                        String.valueOf(cacheFlag));
            }
            if (ad != null) {
                VideoSourceInfo videoInfo = ad.getVideoInfo();
                if (videoInfo != null) {
                    json.put(
                            StringDecoder.decode(""),
                            videoInfo.getVideoId());
                    json.put(
                            StringDecoder.decode(""),
                            Long.valueOf(videoInfo.getSize()));
                    json.put(
                            StringDecoder.decode(""),
                            videoInfo.getUrl());
                    // playInfo is dereferenced only when the ad has video info. A null playInfo in
                    // that case throws a NullPointerException, which the JSONException catch does
                    // not handle.
                    json.put(
                            StringDecoder.decode(""),
                            playInfo.getPriority());
                    json.put(
                            StringDecoder.decode(""),
                            playInfo.usesSecondaryInfo() ? 1 : 0);
                }
                // The source type is written whenever the ad is non-null, even if the ad has no
                // video info.
                json.put(StringDecoder.decode(""),
                        ad.getSourceType());
            }
        } catch (JSONException e1) {
            Logger.error(
                    StringDecoder.decode(""),
                    "",
                    e1);
        }
        return json;
    }
}
