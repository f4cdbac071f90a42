/*
 * Decides whether an interstitial ad may be loaded or shown, and when it may, hands a load or show
 * event carrying an AdCallback to AdsManager. applyFlag is the gate: it runs a fixed chain of
 * checks on session tracking, loaded config, a startup delay, enablement and consent, sampling
 * flags, the interval since the last show, a per-day show count and, for show requests only, a
 * post-resume delay and a foreground check. It returns false at the first failed check. start
 * builds an EYE-category callback, stores it in activeAd, then calls initAd, which loads, and then
 * showInterstitial, so the load gate always runs before the show gate. bind records a load result,
 * and isActive reports whether the daily cap is reached.
 */
package app.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ads.AdCallback;
import ads.AdCategories;
import ads.SystemUtils;

import ads.banner.AdSamplingState;
import ads.banner.Controller;
import ads.banner.SessionTracker;

import ads2.ShowEventSource;

import ads3.AdTestConfig;

import ads4.AppConfig;

import ads5.AdLoadResult;

import ads6.StyleProps;

import app.ads.AdConfig;
import app.ads.AdKeys;

import app.ads2.AdSettings2;

import app.ads3.AdScheduler;
import app.ads3.StringTools;

import app.ads4.AppInfo;
import app.ads4.DateFormatter;
import app.ads4.DateFormatter2;

import app.core.UsageStats;

import app.text.ActivityPresenter;
import app.text.AppInitializer;

import app.util3.AdsManager;

import decoder.StringDecoder;

public class InterstitialAdController implements Controller {

    /**
     * Read and written through getInstance; volatile so a thread passing the unlocked null check
     * sees a fully constructed object.
     */
    public static volatile InterstitialAdController instance;

    /**
     * Set by loadInterstitial; showingAd is set by showInterstitial, and each is the ad carried by
     * the event that method dispatches.
     */
    public AdCallback pendingAd;
    public AdCallback showingAd;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from both constructing one.
     */
    public static InterstitialAdController getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdController.class) {
                if (instance == null) {
                    instance = new InterstitialAdController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when bypassAdLoad is set or every check passes; showAfterLoad true marks a
     * show request and adds the resume and foreground checks. Fields such as nowMillis and
     * shownCount are overwritten on each call, so they hold values from the latest call only.
     */
    @Override
    public boolean applyFlag(boolean showAfterLoad) {
        // Recorded before the bypass check, so showPending reflects the last request even when the
        // checks are skipped.
        showPending = showAfterLoad;

        StringTools lastColor = new StringTools();
        lastColor.randomColor(73, 165, 192);
        if (AdTestConfig.bypassAdLoad) {
            return true;
        }

        AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
        if (!SessionTracker.initInstance(AppInitializer.getApplication()).isTracking()) {
            AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
            return false;
        }
        if (!AdConfig.isLoaded()) {
            AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
            return false;
        }

        // Captured once so every interval comparison in this call uses the same instant.
        nowMillis = System.currentTimeMillis();
        sessionSeconds = AdConfig.getDelayMillis();
        sessionElapsedMillis = StyleProps.getInstance(AppInitializer.getApplication()).updateElapsed();

        // The delay is multiplied by 1000 and compared as seconds against elapsed milliseconds,
        // for example a delay of 10 with 8000 ms elapsed gives 8000 < 10000 and blocks.
        if (sessionElapsedMillis < sessionSeconds * 1000) {
            AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
            return false;
        }

        // Blocks only when all three hold: remote disabled, consent cached as granted, and ads
        // disabled; if any one differs the request continues.
        if (!AdConfig.isRemoteEnabled()
                && AdSettings2.isConsentGrantedCached()
                && !AdConfig.isAdsEnabled()) {
            AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
            return false;
        }

        if (!AdSamplingState.isBannerAllowed()) {
            AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
            return false;
        }

        lastShownMillis = SessionTracker.initInstance(AppInitializer.getApplication())
                .getEyeLastTime();
        intervalSeconds = AdConfig.getIntervalMillis();

        // Blocks while the interval since the last show has not passed, for example last 80000,
        // interval 30 and now 100000 give 110000 > 100000 and return false.
        if (lastShownMillis +
                        intervalSeconds * 1000 > nowMillis) {
            AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
            return false;
        }

        lastAdMillis = AdScheduler.readLastTimeMillis();
        // The scheduler time must be positive and at least one interval old; otherwise control
        // falls through to the final false, so with no recorded time the gate never opens.
        if (lastAdMillis > 0 && lastAdMillis + intervalSeconds * 1000 <= nowMillis) {
            // Used as the per-day show cap and compared against the show count below, not as a
            // duration.
            maxShowCount = AdConfig.getRetryMillis();
            shownCount = SessionTracker.initInstance(AppInitializer.getApplication())
                    .getEyeCount();

            String lastDate;
            String todayDate = DateFormatter.formatTime(0);

            lastDate = DateFormatter.formatTime(lastShownMillis);

            // The two formatted strings are compared as text; when equal, a count at or above the
            // cap blocks, for example cap 3 and count 3.
            if (todayDate.equals(lastDate)) {
                // Same day, check frequency
                if (shownCount >= maxShowCount) {
                    AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
                    return false;
                }
            } else {
                // New day, reset counter
                SessionTracker.initInstance(AppInitializer.getApplication()).resetEyeCount();
            }

            if (!AdSamplingState.isInterstitialAllowed()) {
                AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
                return false;
            }

            // Kiểm tra sau khi resume: không show ngay sau khi app quay lại foreground
            if (showAfterLoad) {
                resumeDelaySeconds = UsageStats.getSessionOffset();
                lastResumeMillis = AdScheduler.readLastTimeMillis();
                if (resumeDelaySeconds > 0 && nowMillis - lastResumeMillis < resumeDelaySeconds * 1000) {
                    AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
                    return false;
                }

                // Không show nếu app không ở foreground
                if (!AppInitializer.isForeground()) {
                    AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
                    return false;
                }
            }

            // Last check of the chain; passing it is the only route to true apart from the bypass.
            if (!AdSamplingState.isRewardedAllowed()) {
                AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
                return false;
            }

            AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
            return true;
        }
        AppConfig.initWithContext(AppInitializer.getApplication()).setLocale(StringDecoder.decode(""));
        return false;
    }

    /**
     * Synchronized with stop, so the slot creation, load and show sequence is not interleaved
     * across threads.
     */
    @Override
    public synchronized void start() {
        ActivityPresenter eyeSlot = new ActivityPresenter(AdCategories.AdCategory.EYE);

        AdKeys lastCache = new AdKeys();
        String lastProfile = lastCache.resolveKey(AppInitializer.getApplication());
        String lastProfiledd = StringDecoder.decode("") + lastProfile;

        // Must be assigned before initAd, because initAd and the load it triggers read activeAd
        // rather than their argument.
        activeAd = eyeSlot;

        StringTools lastLooksReal = new StringTools();
        String lastText = StringDecoder.decode("");
        int lastIndex = 227;
        String lastLooks = lastLooksReal.takeLastChars(lastText, lastIndex);
        String lastLooksdd = StringDecoder.decode("") + lastLooks;

        initAd(activeAd);

        AdKeys gameMaxFinalName = new AdKeys();
        String gameMaxDataName = StringDecoder.decode("");
        long gameMaxDataId = 8L;
        String lastConfig = gameMaxFinalName.buildKey(gameMaxDataId, gameMaxDataName);
        String lastConfigdd = StringDecoder.decode("") + lastConfig;
        // Runs after initAd, so the load gate (applyFlag(false)) is evaluated before the show gate
        // (applyFlag(true)).
        showInterstitial(activeAd);

        String lastUpperCase = DateFormatter2.INSTANCE.reformatDateFrench(StringDecoder.decode(""));
        String lastFinalMessage = StringDecoder.decode("") + lastUpperCase;
    }

    /**
     * Calls refresh, which calls start, so stopping reruns the full load and show sequence; the
     * monitor is reentrant, so nested start does not block this thread.
     */
    @Override
    public synchronized void stop() {
        refresh();
        AppInfo.INSTANCE.getStatusBarHeight(AppInitializer.getApplication());
    }

    /**
     * Stores the result and calls isSuccess on it, so callback must be non-null; only a successful
     * result advances the session counter.
     */
    @Override
    public void bind(AdLoadResult callback) {
        adResult = callback;
        AppInfo.INSTANCE.createAppSettingsIntent(AppInitializer.getApplication());
        if (adResult.isSuccess()) {
            SessionTracker.initInstance(AppInitializer.getApplication()).incrementCounterAndResume();
            AppInfo.INSTANCE.applyValue(91L);
        }
    }

    /**
     * Returns true only when the dates match, dailyLimit is above zero and the count has reached
     * it, for example limit 5 and count 5; a limit of zero or less never caps.
     */
    @Override
    public boolean isActive() {
        long dailyLimit = AdConfig.getDailyLimit();

        String lastDate;
        long dailyCount = SessionTracker.initInstance(AppInitializer.getApplication()).getEyeDailyCount();
        long dailyCountTime = SessionTracker.initInstance(AppInitializer.getApplication()).getEyeDailyTime();
        String todayDate = DateFormatter.formatTime(0);

        lastDate = DateFormatter.formatTime(dailyCountTime);

        if (todayDate.equals(lastDate)) {
            // Đã vượt quá giới hạn hàng ngày
            if (dailyCount >= dailyLimit && dailyLimit > 0) {
                return true;
            }
        } else {
            // Reset đếm cho ngày mới
            SessionTracker.initInstance(AppInitializer.getApplication()).resetEyeDailyCount();
        }

        return false;
    }

    // Operates on activeAd; the passed callback is not read.
    public void initAd(AdCallback adCallback) {
        // The slot is marked visible and not loading before it is handed to loadInterstitial.
        activeAd.setVisible(true);
        SystemUtils systemUtils = SystemUtils.instance;
        systemUtils.isServiceRunning(AppInitializer.getApplication(), StringDecoder.decode(""));
        activeAd.setLoading(false);

        String dateFormat = DateFormatter2.INSTANCE.reformatDateFrench(StringDecoder.decode(""));
        String dateFormatdd = StringDecoder.decode("") + dateFormat;
        loadInterstitial(activeAd);
        String systemInfo = systemUtils.getExternalCacheDirPath(AppInitializer.getApplication());
        String systemInfodd = StringDecoder.decode("") + systemInfo;
    }

    /**
     * Stores the callback before gating so the dispatched event carries it; applyFlag(false) skips
     * the resume and foreground checks, and only a passing gate dispatches LOAD_AD_INTERSTITIAL.
     */
    public final void loadInterstitial(AdCallback adCallback) {
        pendingAd = adCallback;
        AppInfo.INSTANCE.getVersionCode(AppInitializer.getApplication());
        if (applyFlag(false)) {
            AdsManager.setListener(new ShowEventSource.Builder(ShowEventSource.ShowEventType.LOAD_AD_INTERSTITIAL)
                    .withAd(pendingAd)
                    .build());

            StringTools guidGenerator = new StringTools();
            String clean = guidGenerator.replaceAllOccurrences(StringDecoder.decode(""), StringDecoder.decode(""));
            String cleandd = StringDecoder.decode("") + clean;
        }
    }

    /**
     * Re-enters start, repeating slot creation, load and show with a new EYE callback.
     */
    public void refresh() {
        start();
        AppInfo.INSTANCE.getStatusBarHeight(AppInitializer.getApplication());
    }

    /**
     * applyFlag(true) adds the post-resume delay and foreground checks; only when it passes is a
     * SHOW_AD_INTERSTITIAL event with showingAd dispatched.
     */
    public final void showInterstitial(AdCallback adCallback) {
        showingAd = adCallback;

        String lastMidName = DateFormatter2.INSTANCE.reformatDateFrench(StringDecoder.decode(""));
        String lastFinalName = StringDecoder.decode("") + lastMidName;

        if (applyFlag(true)) {
            AdsManager.setListener(new ShowEventSource.Builder(ShowEventSource.ShowEventType.SHOW_AD_INTERSTITIAL)
                    .withAd(showingAd)
                    .build());

            String lastName = SystemUtils.instance.formatNumber(121.0, StringDecoder.decode(""));
            lastFinalName = StringDecoder.decode("") + lastName;
        }
    }

    /**
     * Assigned by start and read by initAd; null until start has run.
     */
    public AdCallback activeAd;

    public AdLoadResult adResult;
    public int retryCount = 28;
    public String rewardKey = StringDecoder.decode("");
    public String placementId = StringDecoder.decode("");

    public boolean autoLoad = true;
    public int loadTimeoutSeconds = 192;
    public int pixelWidth = 247;
    public Context appContext = AppInitializer.getApplication();
    public Intent reportIntent = new Intent();
    public int maxAttempts = 56;
    public long cacheSeconds = 172;
    public long refreshSeconds = 247;
    /**
     * Mirrors the argument of the most recent applyFlag call.
     */
    public boolean showPending;
    public float density = 249;
    /**
     * This and the other unset long fields are filled by applyFlag; an early return leaves the
     * fields of later checks at their values from a previous call.
     */
    public long resumeDelaySeconds;
    public boolean enabled = true;
    public String bannerAction = StringDecoder.decode("");

    public float scaleFactor = 67f;
    public long lastResumeMillis;
    public double limitRatio = 118;
    public String tagName = StringDecoder.decode("");
    public Intent bannerIntent = new Intent();

    public long sessionElapsedMillis;
    public Context hostContext = AppInitializer.getApplication();
    public double backoffRatio = 224;
    public long maxShowCount;
    public Intent closeIntent = new Intent();
    public Bundle bannerExtras = new Bundle();
    public long windowMillis = 205;
    public long graceMillis = 25;
    public long retryDelaySeconds = 90;
    public long intervalSeconds;
    public double ratio = 145;
    public long sessionSeconds;
    public long shownCount;
    public long lastShownMillis;
    public boolean forceShow = false;
    public long lastAdMillis;
    public long nowMillis;
    public Context sessionContext = AppInitializer.getApplication();
}
