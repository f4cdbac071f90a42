/*
 * Singleton Controller that decides whether an interstitial may be requested and shown, and raises
 * the load and show events when it may. applyFlag() is the gate: it runs a fixed series of checks,
 * from the session switch and policy flag, through the minimum time since the last display, the
 * sampling switches and a daily time window, to, for a show, the gap since the last logged ad and
 * foreground state, and it logs and returns false at the first check that fails. start() builds a
 * DRINK-category slot and runs prepareAd(), which asks the gate once to load and once to show. The
 * time window comes from findSlotTime(), which matches a time against schedule offsets from local
 * midnight, with a tolerance before and after each. isActive() compares today's count with a daily
 * limit.
 */
package ads4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;

import ads.AdCallback;
import ads.AdCategories;
import ads.SystemUtils;
import ads.banner.AdSamplingState;
import ads.banner.Controller;
import ads.banner.SessionTracker;
import ads.interstitial.InterstitialHelper;
import ads.mediation.LogUtils;
import ads.mediation.TimerHelper;
import ads2.ShowEventSource;
import ads3.AdTestConfig;
import ads5.AdLoadResult;
import ads6.StyleProps;
import ads7.AdPolicy;
import ads7.AdSchedule;
import app.ads2.AdSettings2;
import app.ads3.AdScheduler;
import app.codec.StringDecoder;
import app.core.UsageStats;
import app.text.ActivityPresenter;
import app.text.AppInitializer;
import app.ads4.ColorUtils;
import app.ads4.DateFormatter;
import app.util3.AdsManager;

public class AdManager implements Controller {

    public static volatile AdManager instance;
    public AdCallback requestedAd;
    public AdCallback shownAd;
    public boolean appliedFlag;
    public long lastRequestTime;
    public long minInterval;
    public long lastCheckTime;
    public long lastDisplayTime;
    public long lastAdTime;
    public long windowLength;
    public long logTime;
    public long targetTime;
    public long baseTime;
    public long dayStart;
    public long beforeWindow;
    public long afterWindow;
    public long serverDelay;
    public long cooldown;
    public long slotOffset;
    public long slotTime;
    public long nowTime;
    public Calendar calendar;
    public AdLoadResult lastResult;
    public AdCallback pendingAd;
    public float rating = 100.0F;
    public String tag = StringDecoder.decode("");
    public int slot = 227;
    public String source = StringDecoder.decode("");
    public Bundle extras = new Bundle();
    public Context appContext = AppInitializer.getApplication();
    public Context hostContext = AppInitializer.getApplication();
    public double ratio = 200.0;
    public Intent launchIntent = new Intent();
    public long lastShown = 117L;
    public int level = 254;
    public Bundle metaBundle = new Bundle();
    public Bundle stateBundle = new Bundle();
    public Context viewContext = AppInitializer.getApplication();
    public int priority = 146;
    public Intent shareIntent = new Intent();
    public Intent resultIntent = new Intent();
    public boolean enabled = false;
    public long delay = 205L;
    public String placement = StringDecoder.decode("");
    public Context activityContext = AppInitializer.getApplication();
    public double weight = 86.0;
    public Bundle args = new Bundle();
    public boolean ready = true;
    public Intent callbackIntent = new Intent();
    public long interval = 133L;
    public float alpha = 82.0F;
    public boolean visible = true;
    public boolean clickable = true;
    public Bundle extraState = new Bundle();
    public String adUnit = StringDecoder.decode("");
    public long timeout = 217L;
    public Intent pendingIntent = new Intent();
    public Bundle savedState = new Bundle();
    public double ratioValue = 89.0;
    public String adTag = StringDecoder.decode("");
    public boolean active = true;
    public int maxCount = 213;
    public float scoreValue = 149.0F;
    public Bundle cache = new Bundle();
    public String requestId = StringDecoder.decode("");
    public String tagLabel = StringDecoder.decode("");

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean applyFlag(boolean flag) {
        appliedFlag = flag;
        new ColorUtils().gudermannianScaled(76.0);
        // With the test bypass set, every check below is skipped and the gate opens.
        if (AdTestConfig.bypassAdLoad) {
            return true;
        }
        AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
        if (!SessionTracker.initInstance(AppInitializer.getApplication()).isEnabledState()) {
            AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
            return false;
        }
        if (!AdPolicy.isPolicyEnabled()) {
            AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
            return false;
        }
        lastRequestTime = System.currentTimeMillis();
        minInterval = AdPolicy.getMinSeconds();
        // The elapsed value is compared with the policy minimum converted from seconds to
        // milliseconds, so a 30-second minimum needs at least 30000.
        if ((lastCheckTime = StyleProps.getInstance(AppInitializer.getApplication()).updateElapsed()) < minInterval * 1000L) {
            AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
            return false;
        }
        // Refuses only when prefetch is off, cached consent is granted and fallback is off
        // together; any one of those not holding lets the request through.
        if (!AdPolicy.isPrefetch() && AdSettings2.isConsentGrantedCached() && !AdPolicy.isFallback()) {
            AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
            return false;
        }
        if (!AdSamplingState.isBannerAllowed()) {
            AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
            return false;
        }
        // 0 means the current time lies in no scheduled window.
        if ((lastDisplayTime = computeWindow(System.currentTimeMillis())) == 0L) {
            AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
            return false;
        }
        long elapsed = SessionTracker.initInstance(AppInitializer.getApplication()).getElapsedTime();
        lastAdTime = elapsed;
        // Refuses when the session's stored time falls in the same window as now; a stored 0 skips
        // this check.
        if (elapsed != 0L && lastDisplayTime == computeWindow(elapsed)) {
            AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
            return false;
        }
        if (!AdSamplingState.isInterstitialAllowed()) {
            AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
            return false;
        }
        if (appliedFlag) {
            windowLength = UsageStats.getSessionOffset();
            long lastLogTime = logTime = AdScheduler.readLastTimeMillis();
            long length = windowLength;
            // windowLength seconds must have passed since the last logged time: with 60 s and a
            // request 45000 ms after that time the show is refused, and a length of 0 or less
            // turns this check off.
            if (length > 0L && lastRequestTime - lastLogTime < length * 1000L) {
                AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
                return false;
            }
            if (!AppInitializer.isForeground()) {
                AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
                return false;
            }
        }
        if (!AdSamplingState.isRewardedAllowed()) {
            AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
            return false;
        }
        AdLog.get(AppInitializer.getApplication()).log(StringDecoder.decode(""));
        return true;
    }

    @Override
    public synchronized void start() {
        // Each call makes a new DRINK slot, marks it visible and not loading, and passes it
        // through prepareAd(), so both gate checks run again.
        ActivityPresenter drinkSlot = new ActivityPresenter(AdCategories.AdCategory.DRINK);
        SystemUtils.instance.update(205, 55, 180);
        pendingAd = drinkSlot;
        TimerHelper timerHelper = TimerHelper.instance;
        timerHelper.setTiming(247.0F, 155.0F, 130.0F);
        pendingAd.setVisible(true);
        timerHelper.scheduleAt(56L, 194);
        pendingAd.setLoading(false);
        new ColorUtils().gudermannianScaled(76.0);
        prepareAd(pendingAd);
        new InterstitialHelper().preload(85, 84);
    }

    @Override
    public synchronized void stop() {
        // refreshAds() calls start(), so stopping prepares and requests a new slot.
        refreshAds();
        String b = SystemUtils.instance.takeLastChars(StringDecoder.decode(""), 130);
        String text = StringDecoder.decode("") + b;
    }

    @Override
    public void bind(AdLoadResult lastResult) {
        this.lastResult = lastResult;
        String e = SystemUtils.instance.formatNumber(121.0, StringDecoder.decode(""));
        String text = StringDecoder.decode("") + e;
        // lastResult must not be null; only successful results raise the session count.
        if (this.lastResult.isSuccess()) {
            SessionTracker.initInstance(AppInitializer.getApplication()).incrementCount();
        }
    }

    @Override
    public boolean isActive() {
        // A threshold of 0 or less never reports active.
        long dailyLimit = AdPolicy.getThreshold();
        long drinkCount = SessionTracker.initInstance(AppInitializer.getApplication()).getDrinkCount();
        long lastDrinkMillis = SessionTracker.initInstance(AppInitializer.getApplication()).getDrinkTime();
        // The counts apply only while lastDrinkMillis formats to the same text as 0L; otherwise
        // the session timer is reset and false is returned.
        if (DateFormatter.formatTime(0L).equals(DateFormatter.formatTime(lastDrinkMillis))) {
            if (drinkCount >= dailyLimit && dailyLimit > 0L) {
                return true;
            }
        } else {
            SessionTracker.initInstance(AppInitializer.getApplication()).resetTimer();
        }
        return false;
    }

    public final long computeWindow(long targetTime) {
        // Stored in a field because findSlotTime() reads this.targetTime, not its own argument.
        this.targetTime = targetTime;
        new ColorUtils().gudermannianScaled(76.0);
        return findSlotTime(this.targetTime);
    }

    public final void prepareAd(AdCallback adCacheManager) {
        // The same pendingAd goes through the load request and then the show request; the argument
        // itself is not read.
        requestInterstitial(pendingAd);
        TimerHelper.instance.prepare(AppInitializer.getApplication());
        showInterstitial(pendingAd);
        LogUtils.instance.logCode(195);
    }

    // Returns the start of the day that contains the given time.
    public final long resolveSlot(long nowTime) {
        this.nowTime = nowTime;
        new ColorUtils().randomInRange(150, 143);
        // setupCalendar() reads the nowTime field, which is why it is set first; setting the
        // calendar, clearing milliseconds and then reading it gives local midnight.
        setupCalendar(this.nowTime);
        LogUtils.instance.logCode(195);
        clearMilliseconds(this.nowTime);
        String txtEntity = new ColorUtils().joinWithSeparator(StringDecoder.decode(""));
        String text = StringDecoder.decode("") + txtEntity;
        // getTimeInMillis() ignores its argument and reads the calendar set up above.
        return getTimeInMillis(this.nowTime);
    }

    public final void requestInterstitial(AdCallback currentAd) {
        requestedAd = currentAd;
        new ColorUtils().gudermannianScaled(76.0);
        // false selects the load path of the gate.
        if (applyFlag(false)) {
            AdsManager.setListener(new ShowEventSource.Builder(ShowEventSource.ShowEventType.LOAD_AD_INTERSTITIAL).setCallback(requestedAd).build());
            LogUtils.instance.logCode(195);
        }
    }

    // Returns the schedule offset whose window around today's slot contains targetTime, else 0.
    public final long findSlotTime(long time) {
        // baseTime is today's local midnight and dayStart the midnight of targetTime; windows are
        // only checked when both are the same day, so a time on any other day gives 0.
        long i = resolveSlot(System.currentTimeMillis());
        new ColorUtils().adjust(21, 179.0F);
        baseTime = i;
        String b = SystemUtils.instance.formatNumber(121.0, StringDecoder.decode(""));
        String text = StringDecoder.decode("") + b;
        long n = resolveSlot(this.targetTime);
        new InterstitialHelper().warmUp(AppInitializer.getApplication());
        dayStart = n;
        new InterstitialHelper().preload(85, 84);
        if (dayStart == baseTime) {
            String h3 = LogUtils.instance.format(StringDecoder.decode(""), 238);
            String logDateTimeTag = StringDecoder.decode("") + h3;
            // The default tolerance is 30 minutes (1,800,000 ms) on each side; a positive policy
            // value in seconds replaces it.
            beforeWindow = 1800000L;
            new ColorUtils().gudermannianScaled(76.0);
            String g2 = new InterstitialHelper().buildTag(227, StringDecoder.decode(""), StringDecoder.decode(""));
            String tagText = StringDecoder.decode("") + g2;
            afterWindow = 1800000L;
            TimerHelper.instance.setTiming(247.0F, 155.0F, 130.0F);
            long before = AdPolicy.getBeforeSeconds();
            serverDelay = before;
            if (before > 0L) {
                beforeWindow = before * 1000L;
                new InterstitialHelper().track(148, 189);
            }
            long after = AdPolicy.getAfterSeconds();
            cooldown = after;
            if (after > 0L) {
                afterWindow = after * 1000L;
            }
            ArrayList<Long> slots = AdSchedule.getSlots();
            for (int i2 = 0; i2 < slots.size(); i2++) {
                long offset = slots.get(i2).longValue();
                slotOffset = offset;
                long slotStart = baseTime + offset;
                slotTime = slotStart;
                long target = this.targetTime;
                // With a 9-hour slot (32,400,000 ms) and 30-minute tolerances, targets from 08:30
                // to 09:30 inclusive match and 32,400,000 is returned; the first matching slot in
                // list order wins.
                if (target >= slotStart - beforeWindow && target <= slotStart + afterWindow) {
                    return offset;
                }
            }
        }
        return 0L;
    }

    public void refreshAds() {
        start();
        TimerHelper.instance.prepare(AppInitializer.getApplication());
    }

    public final void showInterstitial(AdCallback adController) {
        shownAd = adController;
        SystemUtils adIdProvider = SystemUtils.instance;
        String txtEntity = adIdProvider.takeLastChars(StringDecoder.decode(""), 130);
        String text = StringDecoder.decode("") + txtEntity;
        // true selects the show path, which also checks the gap since the last logged ad and
        // foreground state.
        if (applyFlag(true)) {
            AdsManager.setListener(new ShowEventSource.Builder(ShowEventSource.ShowEventType.SHOW_AD_INTERSTITIAL).setCallback(shownAd).build());
            adIdProvider.isServiceRunning(AppInitializer.getApplication(), StringDecoder.decode(""));
        }
    }

    public long getTimeInMillis(long time) {
        return calendar.getTimeInMillis();
    }

    public final void clearMilliseconds(long time) {
        // Local midnight also needs milliseconds cleared, because setupCalendar() clears only
        // hour, minute and second.
        calendar.set(Calendar.MILLISECOND, 0);
        String incrementTag = LogUtils.instance.format(StringDecoder.decode(""), 238);
        String text = StringDecoder.decode("") + incrementTag;
    }

    // Sets the calendar to nowTime with hour, minute and second cleared.
    public void setupCalendar(long time) {
        // A new Calendar in the default time zone each call, so midnight is local midnight; it
        // replaces the shared calendar field that getTimeInMillis() reads.
        Calendar now = Calendar.getInstance();
        TimerHelper h2 = TimerHelper.instance;
        h2.prepare(AppInitializer.getApplication());
        calendar = now;
        LogUtils.instance.setLevel(AppInitializer.getApplication(), 230.0F);
        calendar.setTimeInMillis(nowTime);
        SystemUtils txtEntity = SystemUtils.instance;
        String g2 = txtEntity.formatDottedBytes(199L);
        String bytesText = StringDecoder.decode("") + g2;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        String txtEntity12 = txtEntity.formatNumber(121.0, StringDecoder.decode(""));
        String numberText = StringDecoder.decode("") + txtEntity12;
        calendar.set(Calendar.MINUTE, 0);
        new ColorUtils().randomInRange(150, 143);
        calendar.set(Calendar.SECOND, 0);
        h2.setTag(StringDecoder.decode(""));
    }
}
