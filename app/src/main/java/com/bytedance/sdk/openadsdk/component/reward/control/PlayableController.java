/*
 * Runs the playable, web-based part of a reward ad screen for a RewardContext, whose top bar,
 * reward counter, web page controller, video controller and audio focus it drives directly. A
 * Handler bound to this class counts down with what=900 messages, one per second, and reports
 * page-load checks with what=800 messages. initJsBridge creates a BridgeHost on the primary web
 * view and registers most of its methods on the main bridge manager. setupWebView builds a query
 * URL from the ad model and loads it into the secondary web view. start() must run before
 * onRendered, setupWebView, cacheVideo and enableDomStorage because it assigns webHelper and
 * playMode. destroy() stops counting and clears every queued message.
 */
package com.bytedance.sdk.openadsdk.component.reward.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.SyncMethod;
import com.bytedance.sdk.component.utils.HomeWatcherReceiver;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.audio.AudioActionListener;
import com.bytedance.sdk.openadsdk.audio.AudioCallback;
import com.bytedance.sdk.openadsdk.audio.AudioVolumeListener;
import com.bytedance.sdk.openadsdk.bridge2.AdActions;
import com.bytedance.sdk.openadsdk.bridge2.BridgeHost;
import com.bytedance.sdk.openadsdk.bridge2.EventCallback;
import com.bytedance.sdk.openadsdk.bridge2.PlatformType;
import com.bytedance.sdk.openadsdk.common.CommonInfo;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.core.click.ClickEventListener;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;
import com.bytedance.sdk.openadsdk.core.widget.PlayableLoadingView;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.stats.LogStatsReporter;
import com.bytedance.sdk.openadsdk.stats.StatsCallback;
import com.bytedance.sdk.openadsdk.stats.payload.JsonPayload;
import com.bytedance.sdk.openadsdk.stats.payload.PayloadBuilder;
import com.bytedance.sdk.openadsdk.utils.DeviceUtils;
import com.bytedance.sdk.openadsdk.utils.ScreenUtils;
import com.bytedance.sdk.openadsdk.utils.ViewIds;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayableController implements Handler.Callback, AudioVolumeListener {

    /**
     * Forwards bridge log output to Logger; initJsBridge installs it only when debug mode is on.
     */
    private static final com.bytedance.sdk.openadsdk.bridge2.Logger.Printer logger = new com.bytedance.sdk.openadsdk.bridge2.Logger.Printer() {
        @Override
        public void print(String tag, String msg) {
            Logger.debug(tag, msg);
        }

        @Override
        public void printError(String tag, String msg, Throwable tr) {
            Logger.exception(tag, msg, tr);
        }
    };

    private final RewardContext host;
    private WebPageController webHelper;

    /**
     * getAndSet in onRendered lets its work run at most once, even when called from several
     * threads.
     */
    public final AtomicBoolean rendered = new AtomicBoolean(false);
    private final Activity activity;
    private final String eventTag;
    @NonNull
    private final AdModel adModel;

    private PlayableLoadingView loadingView;
    /**
     * handleMessage below handles its messages; the Handler uses the looper of the thread that
     * constructs this controller.
     */
    private final Handler handler = new Handler(this);

    /**
     * Public state shared with other reward-screen code: markLoaded sets loaded, the home watcher
     * and trackEvent toggle tracking, startCountdown sets startTime, and setAdInfo fills duration
     * and rewardAmount.
     */
    public boolean loaded = false;
    public boolean tracking = false;
    public long startTime = 0L;
    public int currentTime = 0;
    public int duration = 0;

    public int rewardAmount = 0;

    /**
     * Gate for the countdown: a tick that arrives while it is false is dropped without
     * rescheduling, which ends the chain. volatile so a change made on another thread is seen by
     * the next tick.
     */
    private volatile boolean counting;
    /**
     * Starts true and is cleared by any error callback of the secondary page; onPageFinished
     * reports only while it is still true.
     */
    private boolean pageNormal = true;
    private HomeWatcherReceiver homeWatcher;
    private BridgeHost bridge;
    /**
     * destroyed and started make destroy() and start() one-shot.
     */
    private boolean destroyed;
    private boolean started;

    public PlayableController(RewardContext host) {
        this.host = host;
        this.activity = host.activity;
        this.eventTag = host.activityTag;
        this.adModel = host.adModel;
    }

    private void initLoadingView() {
        loadingView = activity.findViewById(ViewIds.playableLoading);
    }

    private boolean updateLoadingState() {
        // Returns true only when the view exists and was shown; start() uses that to decide
        // whether to queue the delayed load check.
        if (loadingView == null) return false;

        if (adModel.isPlayableLoadingEnabled() && AdTypeUtils.isPlayable(adModel)) {
            loadingView.show();
            return true;
        }

        loadingView.hide();
        return false;
    }

    private String buildPlayableUrl() {
        String playableUrl = AppContextHolder.getSettings().getPlayableBaseUrl();
        Logger.error(o5.b_2.a(""), o5.b_2.a("") + playableUrl);
        // The base URL is returned untouched when it is empty or the ad has no app info; otherwise
        // the encoded ad and app fields are appended after a separator.
        if (!TextUtils.isEmpty(playableUrl) && adModel.getAppInfo() != null) {
            String language = adModel.getAppInfo().getUrl();
            double sdkVersion = adModel.getAppInfo().getSdkVersion();
            int networkType = adModel.getAppInfo().getNetworkType();
            // appId falls back to an empty string when the extra param is missing or blank.
            String appId = (adModel.getExtraParam() != null && !TextUtils.isEmpty(adModel.getExtraParam().getParam())) ? adModel.getExtraParam().getParam() : "";
            String creativeId = adModel.getCreativeId();
            String appName = adModel.getAppInfo().getAppName();
            String webTitle = adModel.getAppInfo().getWebTitle();
            String webUrl = adModel.getAppInfo().getUrl();
            String creatorProvider = adModel.getCreativeProvider();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(o5.b_2.a(""));
            stringBuilder.append(URLEncoder.encode(language));
            stringBuilder.append(o5.b_2.a(""));
            stringBuilder.append(sdkVersion);
            stringBuilder.append(o5.b_2.a(""));
            stringBuilder.append(networkType);
            stringBuilder.append(o5.b_2.a(""));
            stringBuilder.append(URLEncoder.encode(appId));
            stringBuilder.append(o5.b_2.a(""));
            boolean isTablet = true;
            stringBuilder.append(isTablet);
            stringBuilder.append(o5.b_2.a(""));
            stringBuilder.append(URLEncoder.encode(creativeId));
            stringBuilder.append(o5.b_2.a(""));
            stringBuilder.append(URLEncoder.encode(appName));
            stringBuilder.append(o5.b_2.a(""));
            stringBuilder.append(URLEncoder.encode(webTitle));
            stringBuilder.append(o5.b_2.a(""));
            stringBuilder.append(URLEncoder.encode(webUrl));
            stringBuilder.append(o5.b_2.a(""));
            // playMode, 1 by default and replaced from the host in start(), chooses which of two
            // fixed strings is appended.
            String baseUrlSource = o5.b_2.a(playMode == 1 ? "" : "");
            stringBuilder.append(baseUrlSource);
            stringBuilder.append(o5.b_2.a(""));
            stringBuilder.append(URLEncoder.encode(creatorProvider));
            playableUrl += o5.b_2.a("") + stringBuilder;
            Logger.error(o5.b_2.a(""), o5.b_2.a("") + playableUrl);
        }
        return playableUrl;
    }

    /**
     * Pressing home or recent sets tracking, which enables trackEvent. Any failure is swallowed,
     * so homeWatcher may be non-null without being registered.
     */
    public void registerHomeWatcher() {
        try {
            homeWatcher = new HomeWatcherReceiver();
            homeWatcher.setListener(new HomeWatcherReceiver.Listener() {
                @Override
                public void onHomeKey() {
                    tracking = true;
                }

                @Override
                public void onRecentKey() {
                    tracking = true;
                }
            });
            IntentFilter intentFilter = new IntentFilter(o5.b_2.a(""));
            activity.getApplicationContext().registerReceiver(homeWatcher, intentFilter);
        } catch (Throwable ignored) {
        }
    }

    public void startCountdown() {
        // The first tick is sent at once with arg1 = duration. It is only queued, so when this
        // runs on the handler's thread, counting is already true by the time the tick is handled.
        // A duration of 0 goes straight to the end-of-countdown branch.
        startTime = System.currentTimeMillis();
        handler.sendMessage(handler.obtainMessage(900, getDuration(), 0));
        setCounting(true);
    }

    public void hideLoadingView() {
        PlayableLoadingView view = loadingView;
        if (view != null) view.hide();
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        RewardContext host = this.host;
        // 900: one countdown tick, arg1 holds the remaining seconds
        if (what == 900) {
            // A stopped count or a non-playable ad swallows the tick without rescheduling, so the
            // countdown halts until a new tick is sent.
            if (!counting || !AdTypeUtils.isPlayable(host.adModel)) {
                return true;
            }
            int thisSeconds = msg.arg1;
            if (thisSeconds > 0) {
                host.topBar.setCountdownVisible(true);

                // getSkipDelay picks the label. When it equals the remaining seconds, only the
                // count is shown. A smaller positive value adds a resource string formatted with
                // that delay, so 10 seconds left with a delay of 4 shows 10 and the string
                // formatted with 4. Zero or less shows a fixed resource string and makes skip
                // visible.
                int time2 = host.rewardCounter.getSkipDelay(thisSeconds);
                if (time2 == thisSeconds) {
                    host.topBar.setCountdownText(String.valueOf(thisSeconds), null);
                } else if (time2 > 0) {
                    host.topBar.setCountdownText(
                            String.valueOf(thisSeconds),
                            String.format(
                                    ResourceUtils.getString(
                                            host.activity.getApplicationContext(),
                                            o5.b_2.a("")),
                                    time2
                            )
                    );
                } else {
                    host.topBar.setCountdownText(
                            String.valueOf(thisSeconds),
                            ResourceUtils.getString(
                                    host.activity.getApplicationContext(),
                                    o5.b_2.a(""))
                    );
                    host.topBar.setSkipVisible(true);
                }

                // Each tick queues the next one 1000 ms later with arg1 one lower. Starting from
                // 3, the handler sees 3, 2 and 1, then 0 about three seconds later.
                // onSecondElapsed runs after the next tick is queued.
                Message message = Message.obtain();
                message.what = 900;
                message.arg1 = thisSeconds - 1;
                handler.sendMessageDelayed(message, 1000L);
                host.rewardCounter.onSecondElapsed(thisSeconds);
            } else if (AdTypeUtils.isPlayableLandingPage(adModel)) {
                host.topBar.onCountdownEnd();
                host.topBar.setSkipVisible(true);
            } else {
                host.topBar.setCountdownVisible(false);
                host.rewardReached.set(true);
                host.stateHandler.onRewardReached();
            }

            // updateState runs after every handled tick, including the final one.
            host.activity.updateState();
        } else if (what == 800) {
            // 800: report the state of the playable page load
            JSONObject extra = new JSONObject();

            try {
                // arg1 is the check state: onPlayComplete sends 0, the muted callback sends 1, and
                // the delayed check queued in start() sends 2.
                extra.put(o5.b_2.a(""), msg.arg1);
                if (host.adModel.getPlayableInfo() != null) {
                    extra.put(o5.b_2.a(""), host.adModel.getPlayableInfo().getUrl());
                }
            } catch (JSONException exception) {
                Logger.exception(o5.b_2.a(""), o5.b_2.a(""), exception);
            }

            AdEventReporter.reportEvent(host.adModel, host.activity.tag, o5.b_2.a(""), extra);
            // Clears any other queued check, so the pending checks produce a single report; then
            // the reward counter is told that the URL was checked.
            handler.removeMessages(800);
            host.rewardCounter.onPlayableUrlChecked();
        }
        return true;
    }

    public boolean isCounting() {
        return counting;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void onResume() {
        if (bridge != null) {
            bridge.onResume();
            // The bridge is marked viewable again only if the primary web view is visible at
            // resume.
            if (ScreenUtils.isVisible(host.webPageController.getPrimaryWebView())) {
                bridge.setViewable(true);
            }
        }
    }

    public void onPause() {
        if (bridge != null) {
            bridge.onPause();
            bridge.setViewable(false);
        }

        // Dropping queued ticks freezes the countdown; scheduleCountdown can queue a tick from
        // currentTime later.
        handler.removeMessages(900);
    }

    public void cancelMessages() {
        // Removes queued ticks and any what=600 messages; queued what=800 checks are left in
        // place.
        handler.removeMessages(900);
        handler.removeMessages(600);
    }

    /**
     * onAudioMuted does nothing while the activity is finishing or when playable loading is off.
     * When the ad does not use the delayed check, it replaces any queued check with an immediate
     * one in state 1. Volume and unmute events are ignored.
     */
    private final AudioCallback callback = new AudioCallback() {
        @Override
        public void onAudioMuted() {
            if (host.activity.isFinishing()) return;
            if (!host.adModel.isPlayableLoadingEnabled()) return;
            if (!AdTypeUtils.isDelayedUrlCheck(host.adModel)) {
                handler.removeMessages(800);
                handler.sendMessage(createCheckMessage(1));
            }
        }

        @Override
        public void onAudioVolumeChanged(int volume) {
        }

        @Override
        public void onAudioUnmuted() {
        }
    };

    public AudioCallback getCallback() {
        return callback;
    }

    private int playMode = 1;

    /**
     * Static accessors let the anonymous WebViewClient in setupWebView reach private state;
     * setPageNormal returns the value it stored.
     */
    public static boolean setPageNormal(PlayableController controller, boolean isPageNormal) {
        controller.pageNormal = isPageNormal;
        return isPageNormal;
    }

    public static Message createCheckMessage(int state) {
        Message message = Message.obtain();
        message.what = 800;
        message.arg1 = state;
        return message;
    }

    public static Handler getHandler(PlayableController controller) {
        return controller.handler;
    }

    public static RewardContext getHost(PlayableController controller) {
        return controller.host;
    }

    public static AdModel getAdModel(PlayableController controller) {
        return controller.adModel;
    }

    public static String getEventTag(PlayableController controller) {
        return controller.eventTag;
    }

    public static boolean isPageNormal(PlayableController controller) {
        return controller.pageNormal;
    }

    public void markLoaded() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void destroy() {
        // One-shot. setCounting(false) drops queued ticks, and unregisterHomeWatcher swallows the
        // failure when no watcher was registered. removeCallbacksAndMessages(null) finally clears
        // every message, including queued load checks.
        if (destroyed) return;
        destroyed = true;

        setCounting(false);
        Context context = activity.getApplicationContext();
        unregisterHomeWatcher(context);

        if (bridge != null) {
            bridge.onDestroy();
        }

        handler.removeCallbacksAndMessages(null);
        DeviceUtils.AudioInfoReceiver.unregister(this);
    }

    public void start() {
        // One-shot. webHelper and playMode are copied from the host here, so the methods that use
        // them must run afterwards.
        if (started) return;
        started = true;

        webHelper = host.webPageController;
        playMode = host.playMode;
        // playable容器元素初始化
        initLoadingView();
        // 添加声音状态监听
        if (AdTypeUtils.isPlayableBridgeEnabled(adModel)) {
            DeviceUtils.AudioInfoReceiver.register(this);
        }

        // The 10-second check in state 2 is queued only when the loading view was shown and the ad
        // uses the delayed check.
        boolean isAnim = updateLoadingState();
        if (isAnim && AdTypeUtils.isPlayable(adModel) && AdTypeUtils.isDelayedUrlCheck(adModel)) {
            Message message = handler.obtainMessage(800, 2, 0);
            handler.sendMessageDelayed(message, 10000L);
        }
    }

    public void updateProgress(int percent) {
        if (loadingView != null) {
            loadingView.setProgress(percent);
        }
    }

    public int getRemainingReward(int time) {
        // Example: rewardAmount 30, duration 30 and time 25 give 30 - (30 - 25) = 25. The result
        // goes negative when duration - time exceeds rewardAmount.
        return this.rewardAmount - (this.duration - time);
    }

    public void setMuted(boolean isMute) {
        if (bridge != null) {
            bridge.setViewable(isMute);
        }
    }

    public void onRendered() {
        // Only the first call proceeds: it refreshes view visibility and, for landing-page
        // playables, loads the landing page.
        if (rendered.getAndSet(true)) return;

        webHelper.updateViewVisibility();
        if (AdTypeUtils.isPlayableLandingPage(adModel)) {
            webHelper.loadLandingPage();
        }
    }

    public void dispatchJsEvent(String message_json) {
        if (bridge != null) {
            bridge.dispatchEvent(message_json);
        }
    }

    public void cacheVideo(boolean reportError) {
        try {
            // Both reports need reportError and a page URL, and the detail report also needs a
            // non-zero error code. Each report sits in its own try, so a failure in the first does
            // not skip the second.
            if (reportError) {
                if (!TextUtils.isEmpty(webHelper.getPageUrl()) && webHelper.getErrorCode() != 0) {
                    LogStatsReporter.getInstance().reportDetail(webHelper.getPageUrl(), webHelper.getErrorCode(),
                            webHelper.getErrorMessage());
                }
            }
        } catch (Throwable ignore) {
        }
        try {
            if (reportError && !TextUtils.isEmpty(webHelper.getPageUrl())) {
                LogStatsReporter.getInstance().reportEvent(webHelper.getPageUrl());
            }
        } catch (Throwable ignore) {
        }
    }

    public void notifyJs(String res) {
        if (bridge != null) {
            bridge.notifyResult(res);
        }
    }

    public void setCounting(boolean count) {
        // Stopping removes queued ticks; starting only sets the flag and schedules nothing.
        this.counting = count;

        if (!count) {
            handler.removeMessages(900);
        }
    }

    public void setCurrentTime(int t) {
        this.currentTime = t;
    }

    public void initCountdown(int duration) {
        // Example: a duration of 30 sets currentTime to 29.
        this.currentTime = duration - 1;
    }

    public void setPlayableEnabled(boolean enabled) {
        if (bridge != null) {
            bridge.setPlayableEnabled(enabled);
        }
    }

    public void onPlayComplete(boolean reward) {
        // Does nothing without a reward. For playables with loading on and no delayed check, a
        // state-0 check is queued after 1 second. Every playable then notifies the reward counter,
        // shows the main bridge and reports an event at once.
        if (!reward) return;

        boolean playable = AdTypeUtils.isPlayable(adModel);
        if (playable && adModel.isPlayableLoadingEnabled() && !AdTypeUtils.isDelayedUrlCheck(adModel)) {
            Message message = handler.obtainMessage(800, 0, 0);
            handler.sendMessageDelayed(message, 1000L);
        }

        if (playable) {
            host.rewardCounter.onPlayableFinished();
            host.webPageController.setMainBridgeVisible(true);
            host.webPageController.sendMainVisibleState(true);
            AdEventReporter.reportEventNow(host.adModel, eventTag, o5.b_2.a(""), null);
        }
    }

    public void initJsBridge(final AudioActionListener listener, boolean isSplit) {
        // Does nothing unless the ad enables the playable bridge. bridge then stays null, so every
        // method that forwards to it is a no-op.
        if (!AdTypeUtils.isPlayableBridgeEnabled(adModel)) return;

        if (GlobalConfig.getInstance().isDebugMode()) {
            com.bytedance.sdk.openadsdk.bridge2.Logger.setPrinter(logger);
        }

        AdActions adActions = new AdActions() {
            @Override
            public PlatformType getPlatformType() {
                String platform = CommonInfo.getPlatform();
                int index;
                // The hash code picks a candidate and equals confirms it, since different strings
                // can share a hash; any unmatched platform maps to OTHER.
                switch (platform.hashCode()) {
                    case 1653:
                        index = platform.equals(o5.b_2.a("")) ? 0 : -1;
                        break;
                    case 1684:
                        index = platform.equals(o5.b_2.a("")) ? 1 : -1;
                        break;
                    case 1715:
                        index = platform.equals(o5.b_2.a("")) ? 2 : -1;
                        break;
                    case 1746:
                        index = platform.equals(o5.b_2.a("")) ? 3 : -1;
                        break;
                    case 3649301:
                        index = platform.equals(o5.b_2.a("")) ? 4 : -1;
                        break;
                    default:
                        index = -1;
                        break;
                }
                switch (index) {
                    case 0:
                        return PlatformType.FIRST;
                    case 1:
                        return PlatformType.SECOND;
                    case 2:
                        return PlatformType.THIRD;
                    case 3:
                        return PlatformType.FOURTH;
                    case 4:
                        return PlatformType.FIFTH;
                    default:
                        return PlatformType.OTHER;
                }
            }

            // Marks the main controller's playable as active before notifying the listener, which
            // may be null.
            @Override
            public void onPlayableAction() {
                host.webPageController.getMainController().setPlayableActive(true);
                if (listener != null) {
                    listener.onAction();
                }
            }

            @Override
            public void report(JSONObject jsonObject) {
                AdEventReporter.reportEvent(adModel, eventTag, o5.b_2.a(""), jsonObject);
            }
        };

        // Events raised by the bridge are passed on to the main controller's sendEvent.
        EventCallback eventCallback = new EventCallback() {
            @Override
            public void onEvent(String event, JSONObject data) {
                host.webPageController.getMainController().sendEvent(event, data);
            }
        };

        JSONObject adInfo = new JSONObject();
        try {
            adInfo.put(o5.b_2.a(""), adModel.getCreativeId());
            adInfo.put(o5.b_2.a(""), adModel.getLogInfo());

            // bridge is assigned only after the whole builder chain returns, so an exception
            // anywhere in it leaves the field unchanged.
            bridge = BridgeHost.create(
                    AppContextHolder.getContext(),
                    host.webPageController.getPrimaryWebView().getWebView(),
                    eventCallback,
                    adActions
            ).setPageUrl(host.webPageController.getPageUrl()).setAppId(CommonInfo.getAppId(AppContextHolder.getContext())).setSdkVersion(CommonInfo.getSdkVersion())
                    .setAdInfo(adInfo).putExtra(o5.b_2.a(""), CommonInfo.getAppName()).setUserId(CommonInfo.getUserId())
                    .setDeviceId(CommonInfo.getDeviceId()).setTestEnvironment(false)
                    .setPlayableEnabled(isSplit);

            // A null result, a caught Exception (swallowed) and any other Throwable (reported,
            // then rethrown) each dispatch the same failure stats while bridge is still null.
            if (bridge == null) {
                LogStatsReporter.dispatchStats(o5.b_2.a(""), false, new StatsCallback() {
                    @Override
                    public JsonPayload getLogStats() throws Exception {
                        JSONObject object = new JSONObject();
                        object.put(o5.b_2.a(""), true);
                        return PayloadBuilder.create().setAppName(o5.b_2.a("")).setExtraJson(object.toString());
                    }
                });
            }

        } catch (Exception e) {
            if (bridge == null) {
                LogStatsReporter.dispatchStats(o5.b_2.a(""), false, new StatsCallback() {
                    @Override
                    public JsonPayload getLogStats() throws Exception {
                        JSONObject object = new JSONObject();
                        object.put(o5.b_2.a(""), true);
                        return PayloadBuilder.create().setAppName(o5.b_2.a("")).setExtraJson(object.toString());
                    }
                });
            }
        } catch (Throwable throwable) {
            if (bridge == null) {
                LogStatsReporter.dispatchStats(o5.b_2.a(""), false, new StatsCallback() {
                    @Override
                    public JsonPayload getLogStats() throws Exception {
                        JSONObject object = new JSONObject();
                        object.put(o5.b_2.a(""), true);
                        return PayloadBuilder.create().setAppName(o5.b_2.a("")).setExtraJson(object.toString());
                    }
                });
            }
            throw throwable;
        }

        // Extra playable data is pushed to the bridge only when it is non-empty.
        if (bridge != null && !TextUtils.isEmpty(AdTypeUtils.getPlayableExtra(adModel))) {
            bridge.setExtraData(AdTypeUtils.getPlayableExtra(adModel));
        }

        if (bridge != null) {
            // Every bridge method except the four skipped names is also registered on the main
            // bridge manager, when that manager exists.
            final Set<String> methods = bridge.getMethodNames();
            // The weak reference keeps these registrations from holding the BridgeHost alive. Once
            // it is gone, or the call throws, the method returns null.
            final WeakReference<BridgeHost> reference = new WeakReference<>(bridge);
            for (final String method : methods) {
                if (o5.b_2.a("").equals(method)) continue;
                if (o5.b_2.a("").equals(method)) continue;
                if (o5.b_2.a("").equals(method)) continue;
                if (o5.b_2.a("").equals(method)) continue;
                BridgeManager bm = host.webPageController.getMainController().getBridgeManager();
                if (bm != null) {
                    bm.registerMethod(method, new SyncMethod<JSONObject, JSONObject>() {
                        @Override
                        public JSONObject invoke(@NonNull JSONObject jsonObject, @NonNull InvokeContext invokeContext) {
                            try {
                                BridgeHost host = reference.get();
                                if (host == null) return null;
                                return host.invokeMethod(getName(), jsonObject);
                            } catch (Throwable ignore) {
                            }
                            return null;
                        }
                    });
                }
            }
        }
    }

    public void setupWebView(DownloadListener downloadListener) {
        SSWebView ssWebView = webHelper.getSecondaryWebView();
        // Nothing is loaded when there is no secondary web view or the built URL is empty.
        if (ssWebView == null) {
            return;
        }
        String playableUrl = buildPlayableUrl();
        if (TextUtils.isEmpty(playableUrl)) return;
        ssWebView.setWebViewClient(new AdWebViewClient(activity, webHelper.getSecondaryController(), adModel.getCreativeId(), null, false) {

            @Override
            public void onPageFinished(WebView webView, String url) {
                // The finished-page event is reported only if no error callback has fired before.
                if (PlayableController.isPageNormal(PlayableController.this)) {
                    AdEventReporter.reportEventNow(PlayableController.getAdModel(PlayableController.this), PlayableController.getEventTag(PlayableController.this), o5.b_2.a(""), null);
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // The request-based and code-based error callbacks and the HTTP error callback all
                // run the default handling first, then mark the page abnormal.
                super.onReceivedError(webView, request, error);
                setPageNormal(PlayableController.this, false);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                setPageNormal(PlayableController.this, false);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                super.onReceivedError(webView, i, str, str2);
                setPageNormal(PlayableController.this, false);
            }
        });
        Logger.debug(o5.b_2.a(""), o5.b_2.a("") + playableUrl);
        // The URL is loaded before the zoom controls, chrome client and download listener are set.
        ssWebView.loadUrl(playableUrl);

        ssWebView.setDisplayZoomControls(false);
        ssWebView.setWebChromeClient(new AdWebChromeClient(
                webHelper.getSecondaryController(), webHelper.getWebViewStats()));
        ssWebView.setDownloadListener(downloadListener);
    }

    public void enableDomStorage(boolean apkEvent) {
        // DOM storage on the primary web view is turned on only from KitKat up and only when
        // apkEvent is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (apkEvent) {
                webHelper.getPrimaryWebView().setDomStorageEnabled(true);
            }
        }
    }

    private void unregisterHomeWatcher(Context context) {
        try {
            // homeWatcher is null when registerHomeWatcher never ran. The resulting exception is
            // swallowed, as is the one from unregistering a receiver that was never registered.
            homeWatcher.setListener(null);
            context.getApplicationContext().unregisterReceiver(homeWatcher);
        } catch (Throwable ignored) {
        }
    }

    public void trackEvent(String tag) {
        // Reports only while the home watcher has set tracking. The elapsed time is measured from
        // startCountdown's startTime, and one specific tag turns tracking off after its report.
        if (!tracking) return;

        JSONObject extra = new JSONObject();
        long duration = System.currentTimeMillis() - startTime;

        try {
            extra.put(o5.b_2.a(""), duration);
        } catch (JSONException exception) {
            Logger.exception(o5.b_2.a(""), o5.b_2.a(""), exception);
        }

        AdEventReporter.reportEvent(adModel, eventTag, tag, extra);
        if (o5.b_2.a("").equals(tag)) tracking = false;
    }

    public void putPlayDuration(JSONObject json) {
        if (json == null) return;

        // Writes the same elapsed time as trackEvent into the caller's object; a null object is
        // ignored.
        long duration = System.currentTimeMillis() - startTime;
        try {
            json.put(o5.b_2.a(""), duration);
        } catch (JSONException exception) {
            Logger.exception(o5.b_2.a(""), o5.b_2.a(""), exception);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setClickListeners(ClickEventListener listener) {
        // Needs the loading view, its play view and a playable ad; the listener receives both
        // click and touch events.
        if (loadingView == null || loadingView.getPlayView() == null || !AdTypeUtils.isPlayable(adModel)) {
            return;
        }
        loadingView.getPlayView().setOnClickListener(listener);
        loadingView.getPlayView().setOnTouchListener(listener);
    }

    public void setAdInfo(int id, AdModel adModel, boolean muteTimeOut) {
        // The adModel parameter shadows the field: duration comes from it, while rewardAmount is
        // looked up in settings with id as a string and the muteTimeOut flag.
        if (adModel == null) return;

        duration = adModel.getRewardDuration();
        rewardAmount = AppContextHolder.getSettings().getRewardTime(String.valueOf(id), muteTimeOut);
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Playable videos are ignored until playableReady is set, and ads that are neither
        // playable nor playable video are ignored.
        if (AdTypeUtils.isPlayableVideo(host.adModel) && !host.playableReady.get()) {
            return;
        }

        if (!AdTypeUtils.isPlayable(host.adModel) && !AdTypeUtils.isPlayableVideo(host.adModel)) {
            return;
        }

        // With audio focus, volume 0 mutes the top bar and video and any other volume unmutes
        // them, without touching host.muted.
        if (host.audioFocus.hasFocus()) {
            Logger.debug(o5.b_2.a(""), o5.b_2.a("") + host.muted + o5.b_2.a("") + volume + o5.b_2.a("") + host.audioFocus.getFocusState());
            if (volume == 0) {
                host.topBar.setMuted(true);
                host.videoController.setMuted(true);

            } else {
                host.topBar.setMuted(false);
                host.videoController.setMuted(false);
            }
        } else {
            // Without focus, the focus state is set to -1, and the volume is followed only when
            // followVolume is set; then host.muted is updated too.
            host.audioFocus.setFocusState(-1);
            Logger.debug(o5.b_2.a(""), o5.b_2.a("") + host.muted + o5.b_2.a("") + volume + o5.b_2.a("") + host.audioFocus.getFocusState());
            if (!host.followVolume) {
                return;
            }

            if (volume == 0) {
                host.muted = true;
                host.topBar.setMuted(true);

                host.videoController.setMuted(true);
            } else {
                host.muted = false;
                host.topBar.setMuted(false);

                host.videoController.setMuted(false);
            }
        }
    }

    public void callJs(int network_state, String playable_url, String error_msg) {
        // Network-state and countdown pushes are skipped when bridge is null, and any Exception
        // they throw is swallowed.
        try {
            if (bridge != null) {
                bridge.sendNetworkState(network_state, playable_url, error_msg);
            }
        } catch (Exception ignored) {
        }
    }

    public void callJsWithCount(boolean isCountDown, String type, int count) {
        try {
            if (bridge != null) {
                bridge.sendCountdown(isCountDown, type, count);
            }
        } catch (Exception ignored) {
        }
    }

    public void scheduleCountdown(long duration) {
        // Queues a single tick from currentTime after the given delay; it is dropped unless
        // counting is true when it is handled.
        Message message = Message.obtain();
        message.what = 900;
        message.arg1 = getCurrentTime();
        handler.sendMessageDelayed(message, duration);
    }

}
