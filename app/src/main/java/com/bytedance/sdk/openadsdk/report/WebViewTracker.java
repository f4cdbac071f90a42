/*
 * Tracks one ad's WebView page and turns its load, error, navigation, scroll and tap callbacks
 * into ad analytics events. The host calls the callbacks in page order: onLoadStart,
 * onPageStarted, onProgressChanged, onReceivedError, onPageFinished, onPageLeave and finally
 * onDestroy. Atomic flags make page-start, finish, error-timing, interaction and visible-duration
 * events fire at most once per tracker. Event payloads go through reportEventWithDuration to
 * AdEventReporter, and only while reporting is enabled. A settings-driven stats URL can be built
 * on a background task and loaded back into the same WebView on the UI thread. A JavaScript bridge
 * feeds scroll depth into the leave event, and captureScreenshot samples page captures.
 */
package com.bytedance.sdk.openadsdk.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.bytedance.sdk.component.client.Response2;
import com.bytedance.sdk.component.client.callback.ResponseCallback;
import com.bytedance.sdk.component.client.dispatch.BaseRequest;
import com.bytedance.sdk.component.client.dispatch.EventListenerFactory;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.PangleWebView;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.video.cache.PreloadCache;
import com.bytedance.sdk.openadsdk.report.stats.WebStatsHandler;
import com.bytedance.sdk.openadsdk.support.ImageLoader;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import com.bytedance.sdk.openadsdk.utils.ScreenUtils;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * H5 页面事件追踪器：绑定到一个广告的 WebView 上，统一处理进度/错误/用户交互等事件，
 * 并提供可选的页面截屏与统计回传能力。
 */
public class WebViewTracker {

    // ===== 常量/配置 =====
    private final boolean DISABLE = false;

    /** 需要上报的加载进度阈值（百分比）。*/
    private static final int[] progressThresholds = new int[]{10, 30, 50, 75, 100};

    // ===== 基本引用 =====
    private final Context context;
    private final AdModel adInfo;
    /**
     * Index of the next entry in progressThresholds still to report; it equals the array length
     * once every threshold has been reported.
     */
    private int progressStep = 0;
    private String trackingId;
    private WebView webView;
    private long webViewCreateTime;
    /**
     * Video duration read from the ad's extra info; -1 means absent, and the duration field is
     * then left out of the progress payload.
     */
    private long videoDuration = -1L;

    /**
     * Page state: 1 before any result, 2 once onPageFinished ran without a recorded error, 3 after
     * onReceivedError marked a failure. A loaded page (2) is never downgraded to 3.
     */
    private int pageState = 1;

    /**
     * Values below zero keep the source field out of the page-start and finish payloads;
     * sendStatsUrl also treats the value 2 specially.
     */
    private int sourceType = -1;

    /**
     * One-shot guards: compareAndSet/getAndSet let only the first caller emit each event, even
     * when callbacks race across threads.
     */
    private final AtomicBoolean pageStartReported = new AtomicBoolean(false);
    private final AtomicBoolean finishReported = new AtomicBoolean(false);
    private final AtomicBoolean errorReported = new AtomicBoolean(false);
    private final AtomicBoolean leaveReported = new AtomicBoolean(false);

    /**
     * Last error seen by onReceivedError; it is copied into the finish payload whether the load
     * succeeded or not.
     */
    private int errorCode = -1;
    private String failingUrl;
    private String errorDescription;
    private boolean errorFromMainFrame;

    /**
     * Set through setPageType; it gates the progress events, the leave event and screenshot
     * capture, which only run for four specific page types.
     */
    private String pageType = StringDecoder.decode("");

    /**
     * Wall-clock anchor for the leave duration, refreshed by onLoadStart and onPageFinished.
     */
    private long lastActiveTime = 0L;
    private long lastEventTime = 0L;
    /**
     * Wall-clock times of the first non-zero progress and of progress 100; their difference is the
     * load time reported on finish.
     */
    private long progressStartTime = 0L;
    private long progressDoneTime = 0L;

    private long startTime = 0L;

    /**
     * Makes the script URL in onPageFinished load at most once per tracker.
     */
    private boolean jsInjected = false;

    // ===== 外部注册的监听 =====
    private WebStatsHandler statsListener;
    private PageProgressListener pageListener;

    // ===== 滚动深度 / 导航 / 交互 =====
    private final AtomicInteger readPercent = new AtomicInteger(0);

    /**
     * Master switch checked by reportEventWithDuration; while false no event from this tracker is
     * sent.
     */
    private boolean reportingEnabled = false;

    private boolean videoPage = false;

    /**
     * Elapsed-realtime time of the first page-start or progress callback; onUserAction ignores
     * taps until it is set.
     */
    private volatile long firstEventTime = 0;

    /**
     * Counters sent with the leave event and reset to zero as they are read.
     */
    private final AtomicInteger navigationCount = new AtomicInteger(0);
    private final AtomicInteger interactionCount = new AtomicInteger(0);
    private final AtomicBoolean interactionReported = new AtomicBoolean(false);
    /**
     * Back/forward index seen at the previous page start, used to count forward navigations.
     */
    private volatile int lastHistoryIndex = 0;

    // ===== 曝光/埋点命名等 =====
    private final AtomicBoolean visibleReported = new AtomicBoolean(false);
    /**
     * Elapsed-realtime stamps for the visible-duration and show-time events, written and read on
     * different callbacks, hence volatile.
     */
    private volatile long showStartTime;
    private volatile long hideTime;
    private volatile long showEndTime;

    /**
     * Used when the page reports a load callback listener and a source type; the two-argument
     * constructor runs first.
     */
    public WebViewTracker(AdModel adInfo, WebView webView, PageProgressListener pageListener, int sourceType) {
        this(adInfo, webView);
        this.pageListener = pageListener;
        this.sourceType = sourceType;
    }

    /**
     * With a null WebView the constructor returns early, leaving the creation time at 0, no JS
     * bridge, and a video duration of -1.
     */
    public WebViewTracker(AdModel adModel, WebView webView) {
        this.context = AppContextHolder.getContext();
        this.adInfo = adModel;
        this.webView = webView;
        if (null == webView) return;
        // The SDK's own WebView subclass carries its creation time; for other WebViews the
        // tracker's creation time is used.
        if (webView instanceof PangleWebView) {
            this.webViewCreateTime = ((PangleWebView) webView).createTime;
        } else {
            this.webViewCreateTime = System.currentTimeMillis();
        }

        // Android 4.4+ 上注册 JS 桥，用于读取页面滚动百分比
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // Registers the scroll-depth bridge; a failure is logged and tracking continues
                // without scroll data, so the read percent stays 0.
                this.webView.addJavascriptInterface(new ReadPercentBridge(), StringDecoder.decode(""));
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }

        // A missing key keeps the -1 default that means no video duration.
        if (adModel != null && adModel.getExtraInfo() != null) {
            this.videoDuration = adModel.getExtraInfo().optLong(StringDecoder.decode(""), -1L);
        }
    }

    public AdModel getAdInfo() {
        return adInfo;
    }

    public WebStatsHandler getStatsListener() {
        return statsListener;
    }

    /**
     * Empty IDs are ignored, so an earlier valid ID is kept.
     */
    public void setTrackingId(String trackingId) {
        if (TextUtils.isEmpty(trackingId)) {
            return;
        }
        this.trackingId = trackingId;
    }

    public boolean isVideoAd() {
        return videoPage;
    }

    /**
     * Only records and reports when isVideoReportable allows it; the stamp is later subtracted in
     * onPageFinished.
     */
    public void markShowStart() {
        if (isVideoReportable()) {
            showStartTime = SystemClock.elapsedRealtime();
            AdEventReporter.reportShowStart(adInfo, trackingId);
        }
    }

    /**
     * Records the hide moment, then tries the visible-duration report, which waits until
     * showEndTime is also set.
     */
    public void markHide() {
        if (isVideoReportable()) {
            hideTime = SystemClock.elapsedRealtime();
            reportVisibleDuration();
        }
    }

    /**
     * 两个时间点都已记录时只上报一次时长
     */
    public void reportVisibleDuration() {
        if (!isVideoReportable()) {
            return;
        }
        // Both stamps must be positive and the flag unset; e.g. hideTime 1000 and showEndTime 4000
        // send 3000 once, and later calls send nothing.
        if (hideTime > 0L && showEndTime > 0L && !visibleReported.getAndSet(true)) {
            AdEventReporter.reportStayDuration(showEndTime - hideTime, adInfo, trackingId);
        }
    }

    public void setLastEventTime(long lastEventTime) {
        this.lastEventTime = lastEventTime;
    }

    public void setVideoAd(boolean videoAd) {
        videoPage = videoAd;
    }

    /**
     * Empty values are ignored so the previous page type stays in effect.
     */
    public void setPageType(String pageType) {
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        this.pageType = pageType;
    }

    public void setStatsListener(WebStatsHandler listener) {
        this.statsListener = listener;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public WebViewTracker setReportingEnabled(boolean enabled) {
        this.reportingEnabled = enabled;
        return this;
    }

    /**
     * Records timing stamps, emits one event per progress threshold crossed, and at 100 sends the
     * load-timing event.
     */
    public void onProgressChanged(WebView webView, int progress) {
        if (webView == null) return;

        Logger.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("") + progress
        );

        // Either this or onPageStarted sets the first-event time, whichever runs first.
        if (firstEventTime == 0L) {
            firstEventTime = SystemClock.elapsedRealtime();
        }
        // The else-if means the done time cannot be set on the same call that sets the start time;
        // a first callback that is already at 100 only sets the start time.
        if (progressStartTime == 0L && progress > 0) {
            progressStartTime = System.currentTimeMillis();
        } else if (progressDoneTime == 0L && progress == 100) {
            progressDoneTime = System.currentTimeMillis();
        }

        // Skips the threshold scan once all five thresholds have been reported.
        if (progressStep != progressThresholds.length) {
            if (Objects.equals(pageType, StringDecoder.decode("")) ||
                    Objects.equals(pageType, StringDecoder.decode("")) ||
                    Objects.equals(pageType, StringDecoder.decode("")) ||
                    Objects.equals(pageType, StringDecoder.decode(""))) {

                // Several thresholds can fire in one call: from step 0 with progress 50,
                // thresholds 10, 30 and 50 are each reported and the step becomes 3; 75 is
                // reported by a later call.
                for (int i = progressStep; i < progressThresholds.length; i++) {
                    if (progress >= progressThresholds[progressStep]) {
                        progressStep = i + 1;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(StringDecoder.decode(""), webView.getUrl());
                            if (videoDuration != -1) {
                                jsonObject.put(StringDecoder.decode(""), videoDuration);
                            }
                            jsonObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                            jsonObject.putOpt(StringDecoder.decode(""), 0);
                            jsonObject.put(StringDecoder.decode(""), progressThresholds[i]);
                        } catch (Exception ignored) {
                        }
                        reportEvent(StringDecoder.decode(""), jsonObject);
                    }
                }
            }
        }

        // Load time is capped at 600000 ms; reportPageError sends it only if it has not already
        // been sent.
        if (progress == 100) {
            reportPageError(
                    webView.getUrl(),
                    StringDecoder.decode(""),
                    Math.min(progressDoneTime - progressStartTime, 600000)
            );
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResourceRequest(WebView webView, WebResourceRequest request) {}

    /**
     * 仅在首次调用时上报一次
     */
    private void reportPageError(String url, String message, long duration) {
        // Whichever of onProgressChanged(100) and onPageFinished arrives first supplies the URL
        // and duration; later calls are dropped.
        if (errorReported.compareAndSet(false, true)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), url);
                jsonObject.put(StringDecoder.decode(""), message);
            } catch (Throwable ignored) {
            }
            reportEventWithDuration(StringDecoder.decode(""), jsonObject, duration);
        }
    }

    /**
     * Counts navigations, marks the first event time, notifies the stats listener and sends the
     * page-start event once.
     */
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // 统计跳转次数
        if (this.webView != null) {
            try {
                WebBackForwardList webBackForwardList = this.webView.copyBackForwardList();
                // Only a higher back/forward index counts as a navigation, so going back or
                // reloading does not increment the counter.
                if (webBackForwardList != null && webBackForwardList.getCurrentIndex() > lastHistoryIndex) {
                    navigationCount.incrementAndGet();
                }
                lastHistoryIndex = webBackForwardList.getCurrentIndex();
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }

        // Starts the interaction clock if no progress callback has run yet.
        if (firstEventTime == 0L) {
            firstEventTime = SystemClock.elapsedRealtime();
        }

        if (statsListener != null) {
            statsListener.onPageStart();
        }

        // Only the first page start is reported; later starts from in-page navigation only update
        // counters.
        if (pageStartReported.compareAndSet(false, true)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                jsonObject.putOpt(StringDecoder.decode(""), 0);

                // Only non-negative source types are added to the payload.
                if (sourceType >= 0) {
                    jsonObject.putOpt(StringDecoder.decode(""), sourceType);
                }
            } catch (Exception ignored) {
            }
            reportEvent(StringDecoder.decode(""), jsonObject);
        }
    }

    /**
     * Injects the script URL once, then, on the first finish only, reports either the success path
     * or the failure path depending on pageState.
     */
    public void onPageFinished(WebView webView, String url, boolean isFromHttps) {
        if (statsListener != null) statsListener.onPageFinish();

        if (webView != null) {
            // The script URL is loaded at most once and only while reporting is enabled.
            if (!jsInjected && reportingEnabled) {
                jsInjected = true;
                WebViewUtils.loadUrl(webView, StringDecoder.decode(""));
            }
        }

        // Later finishes (redirects, sub-navigations) stop here; onDestroy also checks this flag
        // to decide whether a finish was ever seen.
        if (!finishReported.compareAndSet(false, true)) return;
        // A page with no recorded error becomes loaded (2); a failed page (3) stays failed.
        if (pageState != 3) pageState = 2;

        lastActiveTime = System.currentTimeMillis();
        // Decided once after the state update, which picks the success branch or the failure
        // branch.
        boolean ok = pageState == 2;

        // 1 when the WebView is on its first history entry, otherwise 0.
        int firstPage = getFirstPageFlag();

        if (ok) {
            // Both stamps come from onProgressChanged; if progress never reached 100, this
            // difference can be negative and no duration is attached.
            long loadTime = progressDoneTime - progressStartTime;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), errorCode);
                jsonObject.put(StringDecoder.decode(""), failingUrl);
                jsonObject.put(StringDecoder.decode(""), errorDescription);
                if (sourceType >= 0) {
                    jsonObject.put(StringDecoder.decode(""), sourceType);
                }
                jsonObject.put(StringDecoder.decode(""), firstPage);
                jsonObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                jsonObject.putOpt(StringDecoder.decode(""), 0);
                jsonObject.put(StringDecoder.decode(""), adInfo.getAdId());
            } catch (Exception ignored) {
            }

            // Only runs when isFromHttps is true; the work happens later on a posted task.
            fetchSettingsAndReport(isFromHttps, StringDecoder.decode(""));

            // The same 600000 ms cap as the progress-100 path.
            long duration600k = Math.min(loadTime, 600_000);
            reportEventWithDuration(StringDecoder.decode(""), jsonObject, duration600k);

            // Stamps the show end, which may complete the visible-duration report started by
            // markHide, and sends the time since markShowStart.
            if (isVideoReportable()) {
                showEndTime = SystemClock.elapsedRealtime();
                reportVisibleDuration();
                AdEventReporter.reportWithTimestamp(adInfo, trackingId, showEndTime - showStartTime);
            }

            // Sends load timing if onProgressChanged(100) did not already do it.
            reportPageError(
                    url,
                    StringDecoder.decode(""),
                    duration600k
            );

            // Tells the host whether the load ended on the first history entry.
            if (pageListener != null) {
                pageListener.onPageLoaded(firstPage);
            }
        } else {
            // 失败路径
            JSONObject bodyJson = new JSONObject();
            try {
                bodyJson.put(StringDecoder.decode(""), errorCode);
                bodyJson.put(StringDecoder.decode(""), failingUrl);
                bodyJson.put(StringDecoder.decode(""), errorDescription);
                bodyJson.put(StringDecoder.decode(""), firstPage);
                if (sourceType >= 0) {
                    bodyJson.put(StringDecoder.decode(""), sourceType);
                }
                bodyJson.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                bodyJson.putOpt(StringDecoder.decode(""), 0);
                bodyJson.put(StringDecoder.decode(""), adInfo.getAdId());
            } catch (Exception ignored) {
            }

            // The failure path sends the same settings-driven stats request as success, but with a
            // different type.
            fetchSettingsAndReport(isFromHttps, StringDecoder.decode(""));
            reportEvent(StringDecoder.decode(""), bodyJson);

            // Reports the time since show start together with the error code and URL.
            if (isVideoReportable()) {
                long end = SystemClock.elapsedRealtime();
                AdEventReporter.reportWithCount(adInfo, trackingId, end - showStartTime, errorCode, failingUrl);
            }

            // Main-frame errors also send a second event, built from the same payload minus two
            // fields.
            if (errorFromMainFrame) {
                bodyJson.remove(StringDecoder.decode(""));
                bodyJson.remove(StringDecoder.decode(""));
                reportEvent(StringDecoder.decode(""), bodyJson);
            }
        }
    }

    /**
     * Any exception while reading the history is swallowed and yields 0.
     */
    private int getFirstPageFlag() {
        int firstPage = 0;
        if (webView != null) {
            try {
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                firstPage = (webBackForwardList != null && webBackForwardList.getCurrentIndex() == 0) ? 1 : 0;
            } catch (Throwable ignored) {
            }
        }
        return firstPage;
    }

    /**
     * 仅当 videoPage 为 true 且广告开启对应开关时返回 true
     */
    private boolean isVideoReportable() {
        return videoPage && adInfo != null && adInfo.isStayReportEnabled();
    }

    /**
     * Only the first call sets startTime, which onDestroy uses for the playback-progress duration;
     * every call refreshes the leave anchor.
     */
    public void onLoadStart() {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Sends the stay event for loaded pages of the tracked types, with scroll depth and the
     * navigation and interaction counts.
     */
    public void onPageLeave() {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (Objects.equals(pageType, StringDecoder.decode("")) ||
                Objects.equals(pageType, StringDecoder.decode("")) ||
                Objects.equals(pageType, StringDecoder.decode("")) ||
                Objects.equals(pageType, StringDecoder.decode(""))) {

            // Video pages need a recorded event time first; non-video pages only need to have
            // loaded.
            if (pageState == 2 && (lastEventTime > 0 || !isVideoAd())) {
                // Measures from the later of the last activity and the last event; e.g. now 50000,
                // anchors 20000 and 35000, gives 15000, capped at 600000.
                long duration = System.currentTimeMillis() - Math.max(lastActiveTime, lastEventTime);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(""), pageState);
                    jsonObject.put(StringDecoder.decode(""), readPercent.get());
                    // getAndSet(0) resets the counters, so a second leave only reports activity
                    // since the first one.
                    jsonObject.put(StringDecoder.decode(""), navigationCount.getAndSet(0));
                    jsonObject.put(StringDecoder.decode(""), interactionCount.getAndSet(0));
                    jsonObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                    jsonObject.putOpt(StringDecoder.decode(""), 0);
                } catch (JSONException ignored) {
                }
                // Stops onDestroy from sending its own zero-duration stay event.
                leaveReported.set(true);
                reportEventWithDuration(StringDecoder.decode(""), jsonObject, Math.min(duration, 60_000 * 10));
            }
        }
    }

    /**
     * Removes the JS bridge, sends a final event, then drops the WebView reference so later stats
     * loads are skipped.
     */
    public void onDestroy(boolean isFromHttps) {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // 清理 JS 接口
        if (webView != null) {
            try {
                webView.removeJavascriptInterface(StringDecoder.decode(""));
            } catch (Exception e) {
                Logger.error(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        e
                );
            }
        }
        // 统一上报页面级完成
        if (finishReported.compareAndSet(false, true)) {
            // If the page never finished, onDestroy claims the finish flag and sends the settings
            // report and playback progress instead.
            String type = StringDecoder.decode("");
            fetchSettingsAndReport(isFromHttps, type);
            AdEventReporter.reportPlaybackProgress(
                    adInfo, pageType, System.currentTimeMillis() - startTime, sourceType, getFirstPageFlag());
        } else if (pageState == 2 && !leaveReported.get()) {
            // Loaded pages with no leave event get one here, without a duration.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), pageState);
                jsonObject.put(StringDecoder.decode(""), readPercent.get());
                jsonObject.put(StringDecoder.decode(""), navigationCount.getAndSet(0));
                jsonObject.put(StringDecoder.decode(""), interactionCount.getAndSet(0));
                jsonObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                jsonObject.putOpt(StringDecoder.decode(""), 0);
            } catch (JSONException ignored) {
            }
            // A duration of 0 is not attached, because reportEventWithDuration only adds positive
            // durations.
            reportEventWithDuration(StringDecoder.decode(""), jsonObject, 0);
        }
        // Cleared after every use above; sendStatsUrl checks for null before loading.
        webView = null;
    }

    /**
     * Stores the error details for onPageFinished and decides whether the page counts as failed.
     */
    public void onReceivedError(WebView webView, int errorCode, String failingUrl, String description, String webUrl, boolean errorFromMainFrame) {
        if (statsListener != null) {
            statsListener.onPageError((JSONObject) null);
        }
        // Errors reported against a web URL with the matching prefix do not mark the page as
        // failed.
        boolean matched = webUrl != null && webUrl.startsWith(StringDecoder.decode(""));
        if (!matched && pageState != 2) {
            pageState = 3;
        }
        // Later errors overwrite earlier ones, so the finish event carries the last error.
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
        this.errorDescription = description;
        this.errorFromMainFrame = errorFromMainFrame;
    }

    /**
     * 按采样比例截取当前页面并上报
     */
    public void captureScreenshot(SSWebView webView) {
        if (Objects.equals(pageType, StringDecoder.decode("")) ||
                Objects.equals(pageType, StringDecoder.decode("")) ||
                Objects.equals(pageType, StringDecoder.decode("")) ||
                Objects.equals(pageType, StringDecoder.decode(""))) {
            // A rate of 0 disables capture; otherwise it is a percentage.
            int sampleRate = AppContextHolder.getSettingsManager().getScreenshotSampleRate();
            if (sampleRate == 0) {
                return;
            }
            // nextInt(100)+1 gives 1..100, so a rate of 30 lets draws 1 to 30 pass, about 30% of
            // calls.
            if (new Random().nextInt(100) + 1 > sampleRate) {
                return;
            }
            // Captures only when the wrapper holds a WebView and is visible (0 is View.VISIBLE).
            if (webView != null && webView.getWebView() != null && webView.getVisibility() == 0) {
                Bitmap bitmap = ScreenUtils.captureView(webView);
                if (bitmap != null && adInfo != null) {
                    ScreenUtils.uploadScreenshot(adInfo, pageType, StringDecoder.decode(""), bitmap,
                            webView.getUrl(), videoDuration);
                }
            }
        }
    }

    /**
     * A duration of -1 means no duration is attached.
     */
    private void reportEvent(String tag, JSONObject data) {
        reportEventWithDuration(tag, data, -1L);
    }

    /**
     * 补充广告属性后上报；duration 大于 0 时一并带上
     */
    private void reportEventWithDuration(String tag, JSONObject data, long duration) {
        // With reporting disabled, every event from this tracker is dropped here.
        if (!reportingEnabled) {
            return;
        }
        // A null ad or an empty tag sends nothing; null data still sends, with null extras.
        if (adInfo != null && !TextUtils.isEmpty(tag)) {
            JSONObject extra = null;
            if (data != null) {
                try {
                    // Adds two ad flags, interactive and preloaded, each as 1 or 0, to the
                    // caller's payload before it is serialized.
                    data.put(StringDecoder.decode(""), AdTypeUtils.isInteractiveAd(adInfo) ? 1 : 0);
                    data.put(StringDecoder.decode(""),
                            !PreloadCache.getInstance().isPreloaded(adInfo) ? 0 : 1);
                } catch (JSONException ignored) {
                }
                // The payload travels as a JSON string inside the extras, not as a nested object.
                extra = new JSONObject();
                try {
                    extra.put(StringDecoder.decode(""), data.toString());
                    // Positive durations only; -1 from reportEvent and 0 from onDestroy are left
                    // out.
                    if (duration > 0L) {
                        extra.put(StringDecoder.decode(""), duration);
                    }
                } catch (JSONException ignored) {
                }
            }
            AdEventReporter.sendWebEvent(adInfo, pageType, tag, extra);
        }
    }

    /**
     * 在参数前拼接固定前缀
     */
    private String addPrefix(String url) {
        return StringDecoder.decode("")
                + url;
    }

    /**
     * Counts tap types 1 and 3 after the page has started and reports the time to the first such
     * tap.
     */
    public void onUserAction(int clickType) {
        // Taps before any page-start or progress callback are not counted.
        if (firstEventTime != 0L) {
            if (clickType == 1 || clickType == 3) {
                interactionCount.incrementAndGet();
                if (!interactionReported.getAndSet(true)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(StringDecoder.decode(""), adInfo.getAdId());
                    } catch (JSONException ignored) {
                    }
                    // Clamped at 0; e.g. first event at 12000 and a tap at 15500 give 3500.
                    long duration = Math.max(SystemClock.elapsedRealtime() - firstEventTime, 0);
                    reportEventWithDuration(StringDecoder.decode(""), jsonObject, duration);
                }
            }
        }
    }

    /**
     * 将事件交给首屏判断与远端设置解析，最终按需实际上报。
     */
    private void fetchSettingsAndReport(boolean isFromHttps, String type) {
        // Non-HTTPS loads skip the stats request entirely.
        if (!isFromHttps) return;

        // The history flag is read on the calling thread and captured, so the posted task does not
        // touch the WebView.
        int firstPage = getFirstPageFlag();
        AdEventReporter.postTask(new NamedRunnable(StringDecoder.decode("")) {
            @Override
            public void run() {
                try {
                    SdkSettings sdkSettings = AppContextHolder.getSettingsManager().getSdkSettings();
                    // Types that checkEventSwitch does not recognise return false and end the
                    // task.
                    boolean eventEnabled = checkEventSwitch(sdkSettings, type);
                    if (!eventEnabled) return;

                    // A cached template in the static SdkSettings field is reused, shared by every
                    // tracker.
                    if (!TextUtils.isEmpty(SdkSettings.statsTemplate)) {
                        sendStatsUrl(firstPage, type);
                    } else if (!TextUtils.isEmpty(sdkSettings.templateUrl) && eventEnabled) {
                        String configUrl = sdkSettings.templateUrl;
                        // Builds the request on the image loader's HTTP client with a header and
                        // the template URL.
                        EventListenerFactory listener = ImageLoader.getInstance().getHttpClient().newEventListenerFactory();
                        listener.setUrl(configUrl);

                        Map<String, String> headers = new HashMap<>();
                        headers.put(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        listener.addHeaders(headers);

                        listener.enqueue(new ResponseCallback() {
                            @Override
                            public void onResponse(BaseRequest request, Response2 response) {
                                try {
                                    // The response body becomes the shared cached template for
                                    // later calls.
                                    SdkSettings.statsTemplate = response.getBody();
                                    sendStatsUrl(firstPage, type);
                                } catch (Exception e) {
                                    Logger.error(
                                            StringDecoder.decode(""),
                                            StringDecoder.decode(""),
                                            e
                                    );
                                }
                            }

                            @Override
                            public void onFailure(BaseRequest request, IOException e) {
                                Logger.debug(StringDecoder.decode(""), e.toString());
                            }
                        });
                    }
                } catch (Throwable e) {
                    Logger.log(e.getMessage());
                }
            }
        });
    }

    /**
     * 拼接统计参数（prefix + param）并在 WebView 中加载。
     */
    private void sendStatsUrl(int firstPage, String str) {
        try {
            // Returns silently when no template is cached; any failure below is logged and
            // dropped.
            if (TextUtils.isEmpty(SdkSettings.statsTemplate)) return;

            JSONObject ad = new JSONObject();
            // The cached template is the base, and each appendParam call adds one parameter to it.
            StringBuilder sb = new StringBuilder(SdkSettings.statsTemplate);

            // 将广告信息拼接到参数中
            ad.putOpt(StringDecoder.decode(""), getAdInfo().getCreativeId());
            ad.putOpt(StringDecoder.decode(""), getAdInfo().getCreativeId());
            ad.put(StringDecoder.decode(""), getAdInfo().getAdSlotType());

            // The ad block is a JSON string carrying the creative ID, added twice under two keys,
            // and the slot type.
            ActionUtils.appendParam(sb, StringDecoder.decode(""), ad.toString());
            ActionUtils.appendParam(sb, StringDecoder.decode(""), String.valueOf(firstPage));
            ActionUtils.appendParam(sb, StringDecoder.decode(""),
                    videoDuration != -1L ? StringDecoder.decode("") : StringDecoder.decode(""));
            ActionUtils.appendParam(sb, StringDecoder.decode(""),
                    StringDecoder.decode(sourceType == 2 ? "" : ""));
            ActionUtils.appendParam(sb, StringDecoder.decode(""), str);
            ActionUtils.appendParam(sb, StringDecoder.decode(""), String.valueOf(webViewCreateTime));
            ActionUtils.appendParam(sb, StringDecoder.decode(""),
                    StringDecoder.decode("") + getAdInfo().getRequestId() + StringDecoder.decode(""));
            ActionUtils.appendParam(sb, StringDecoder.decode(""),
                    StringDecoder.decode("") + UUID.randomUUID().toString() + StringDecoder.decode(""));
            ActionUtils.appendParam(sb, StringDecoder.decode(""),
                    StringDecoder.decode("") + getAdInfo().getAdId() + StringDecoder.decode(""));

            // The built string is prefixed by addPrefix and then loaded into the tracked WebView.
            final String param = sb.toString();
            if (!TextUtils.isEmpty(param)) {
                final String url = addPrefix(param);
                if (!TextUtils.isEmpty(url) && webView != null) {
                    // WebView loads are posted to the UI thread, because the builder runs on a
                    // background task.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebViewUtils.loadUrl(webView, url);
                        }
                    });
                }
            }
        } catch (Throwable e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * 按事件类型读取对应的上报开关
     */
    private boolean checkEventSwitch(SdkSettings sdk, String type) {
        // Maps the event type to one of three settings switches; unknown types read as disabled.
        int index;
        // The hash code narrows the candidates, and equals confirms the match, so a hash collision
        // still maps to -1.
        switch (type.hashCode()) {
            case 48:
                index = type.equals(StringDecoder.decode("")) ? 0 : -1;
                break;
            case 49:
                index = type.equals(StringDecoder.decode("")) ? 1 : -1;
                break;
            case 50:
                index = type.equals(StringDecoder.decode("")) ? 2 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Index -1 covers both unmatched hashes and failed equals checks.
        switch (index) {
            case 0:
                return sdk.firstEventEnabled;
            case 1:
                return sdk.secondEventEnabled;
            case 2:
                return sdk.thirdEventEnabled;
            default:
                return false;
        }
    }

    /**
     * JS 回调：用于接收页面滚动深度百分比
     */
    public class ReadPercentBridge {

        /**
         * Private, so only this tracker creates the instance it registers.
         */
        private ReadPercentBridge() {
        }

        /** 始终返回空字符串。*/
        @JavascriptInterface
        public String getUrl() {
            return "";
        }

        /**
         * Called from page JavaScript, on a WebView background thread, hence the atomic field.
         */
        @JavascriptInterface
        public void readPercent(String percent) {
            int value = 0;
            try {
                // Fractions are truncated and the value is clamped to 0..100: "87.9" gives 87,
                // "150" gives 100, and "-5" gives 0.
                int intValue = Float.valueOf(percent).intValue();
                if (intValue > 100) value = 100;
                else if (intValue >= 0) value = intValue;
            } catch (Throwable ignored) {
            }
            // Unparseable or null input falls through to 0, which overwrites any earlier depth.
            readPercent.set(value);
        }
    }
}
