/*
 * Shared state object for one reward or full-screen video activity. The constructor reads template
 * settings, then creates each helper and controller, passing itself to most of them. Those helpers
 * then read and write the same public fields and atomic flags. adModel, activityTag and appContext
 * are assigned before any helper is built, so helpers may read them in their own constructors, as
 * RewardOverseasManager does. Fields assigned after a given helper are still null or default while
 * that helper is being constructed.
 */
package com.bytedance.sdk.openadsdk.component.reward.control;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.CallbackHandler;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.audio.AudioVolumeController;
import com.bytedance.sdk.openadsdk.common.PageStyle;
import com.bytedance.sdk.openadsdk.component.reward.controller.RewardBaseTemplate;
import com.bytedance.sdk.openadsdk.component.reward.view.FullScreenViewHelper;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardFullBaseLayout;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardViewCallback;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardViewHelper;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdPlayableUtils;
import com.bytedance.sdk.openadsdk.core.settings.SettingsManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardContext {

    public final Context appContext;
    /**
     * Set from settings for the template id, then possibly overwritten from a saved bundle by
     * RewardActivityState.
     */
    public boolean autoPlay;
    @NonNull
    public final RewardStateHandler stateHandler;
    public final boolean showSkipButton;
    public final AdModel adModel;
    public final String activityTag;
    public final CallbackHandler callback;
    public  int duration;
    public final boolean playableAd;
    public final WebPageController webPageController;
    public final RewardViewCallback viewCallback;
    /**
     * Starts false; the constructor does not set it.
     */
    public  boolean skipEnabled = false;
    /**
     * Saved to the bundle by RewardActivityState; setPlayState keeps it in step with stateHandler.
     */
    public boolean playing;
    /**
     * Starts at 1 and is not changed by the constructor.
     */
    public int playMode = 1;
    public int rewardCount;
    public final RewardActionHandler actionHandler;
    public final RewardOverseasManager overseasManager;
    public final PlayableController playableController;
    public final RewardEventHandler eventHandler;
    public PageStyle styleProps;
    public final RewardStyleHelper styleHelper;
    public final int templateId;
    /**
     * Filled from the launch intent and then the saved bundle, and written back on save, by
     * RewardActivityState.
     */
    public String slotTag;
    public boolean endCardShown;
    @NonNull
    public final TTBaseVideoActivity activity;
    public final RewardViewHelper viewHelper;
    public final RewardFullBaseLayout fullLayout;
    /**
     * Set by RewardActivityState only when the intent's mode extra equals 3.
     */
    public boolean isCustomMode;
    public int currentTime;
    public float volume;
    public long startTime = 0L;
    public boolean rewardGranted;
    public int clickCount = 0;
    public final RewardVideoController videoController;
    public final LayoutStyle layoutStyle;
    public final AudioVolumeController audioController;
    public RewardBaseTemplate baseTemplate;
    public final boolean fullscreen;
    /**
     * Its enabled flag and saved position are persisted and restored by RewardActivityState.
     */
    @NonNull public final JsonMerger jsonMerger;

    /**
     * Each of these atomic flags starts false and is shared by every helper holding this context.
     */
    public final AtomicBoolean playCompleted = new AtomicBoolean(false);
    public final AtomicBoolean rewardSent = new AtomicBoolean(false);
    public final AtomicBoolean endCardReady = new AtomicBoolean(false);
    public final AtomicBoolean videoLoaded = new AtomicBoolean(false);
    public final AtomicBoolean loadingShown = new AtomicBoolean(false);
    public final AtomicBoolean pageReady = new AtomicBoolean(false);
    public final AtomicBoolean adClicked = new AtomicBoolean(false);
    public final AtomicBoolean skipPressed = new AtomicBoolean(false);
    public final AtomicBoolean downloadStarted = new AtomicBoolean(false);
    public final AtomicBoolean dialogShown = new AtomicBoolean(false);
    public final AtomicBoolean soundOn = new AtomicBoolean(false);
    public final AtomicBoolean backPressed = new AtomicBoolean(false);
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean reported = new AtomicBoolean(false);
    public final AtomicBoolean posted = new AtomicBoolean(false);
    public final AtomicBoolean rewardReached = new AtomicBoolean(false);
    public final AtomicBoolean playableReady = new AtomicBoolean(false);
    public boolean muted;
    public boolean followVolume;
    public int orientation;
    public int videoWidth;
    public int videoHeight;
    public boolean fromProvider;
    public boolean landingPaused;
    public String pageSource;
    public com.bytedance.sdk.openadsdk.i.e pageListener;
    public com.bytedance.sdk.openadsdk.common.f_2 webViewProvider;
    public com.bytedance.sdk.openadsdk.component.reward.view.RewardExpressContainer expressContainer;
    public com.bytedance.sdk.openadsdk.component.reward.view.RewardProgressTracker progressTracker;
    public final com.bytedance.sdk.openadsdk.component.reward.view.RewardTopBar topBar;
    public final com.bytedance.sdk.openadsdk.component.reward.view.RewardBarView rewardBarView;
    public final RewardCounter rewardCounter;
    public final RewardPlayStats playStats;
    public final RewardClickManager clickManager;
    public final RewardAudioFocus audioFocus;

    public RewardContext(@NonNull TTBaseVideoActivity activity, CallbackHandler callback, @NonNull AdModel adInfo) {

        this.activity = activity;
        // The application context is kept apart from the activity; the audio controller is built
        // from it.
        this.appContext = activity.getApplicationContext();
        this.adModel = adInfo;
        this.activityTag = activity.activityTag;
        this.callback = callback;

        this.fullscreen = activity.isFullScreen();
        this.playableAd = AdPlayableUtils.isPlayable(adInfo);

        int templateId = adInfo.getTemplateId();
        this.templateId = templateId;
        // autoPlay and showSkipButton are looked up with the template id as a string key, so id 5
        // queries "5".
        this.autoPlay = AppContextHolder
                .getSettings()
                .isAutoPlay(String.valueOf(templateId));
        this.showSkipButton = SettingsManager.getInstance().shouldShowSkip(String.valueOf(templateId));
        this.eventHandler = new RewardEventHandler(this);
        // Reward video activities get the base RewardViewHelper, and other activities get
        // FullScreenViewHelper.
        RewardViewHelper helper = (activity.isRewardVideo()
                ? new RewardViewHelper(this)
                : new FullScreenViewHelper(this));
        this.viewHelper = helper;
        this.fullLayout = new RewardFullBaseLayout(activity);
        this.jsonMerger = new JsonMerger(this);
        this.overseasManager = new RewardOverseasManager(this);
        this.playableController = new PlayableController(this);
        this.viewCallback = new RewardViewCallback(this);
        this.webPageController = new WebPageController(this);
        // The state handler that setPlayState forwards to is created only after the view helper,
        // merger, overseas manager and web controller exist.
        this.stateHandler = new RewardStateHandler(this);
        this.layoutStyle = new LayoutStyle(this);
        this.actionHandler = new RewardActionHandler(this);
        this.styleHelper = new RewardStyleHelper(this);
        this.videoController = new RewardVideoController(this);
        this.audioController = new AudioVolumeController(this.appContext);
        this.topBar = new com.bytedance.sdk.openadsdk.component.reward.view.RewardTopBar(activity);
        this.rewardBarView = new com.bytedance.sdk.openadsdk.component.reward.view.RewardBarView(activity);
        this.rewardCounter = new RewardCounter(this);
        this.playStats = new RewardPlayStats();
        this.clickManager = new RewardClickManager();
        this.audioFocus = new RewardAudioFocus();
    }

    /**
     * Updates both the local flag and the state handler; assigning playing directly would leave
     * the handler unaware.
     */
    public void setPlayState(boolean isPlaying) {
        playing = isPlaying;
        stateHandler.setPlaying(isPlaying);
    }
}
