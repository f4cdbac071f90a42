/*
 * Persists app session data: long time stamps and counters, boolean flags, and a set of ad-load
 * and popup counters. Flags and most long values go through a PrefsStore that the constructor
 * opens with the host context; the ad counters go to a separate private SharedPreferences file
 * named "ad_counters". getInstance records the context in a static field, and resolveInstance then
 * lazily builds one shared tracker from that field. Writes run from the record, set and increment
 * methods through putLong into writeLong, and reads run getLong, readLong, loadLong, fetchLong.
 * Keys and values pass between those steps in instance fields rather than arguments. That is why
 * the steps must run in the order shown, and why many entry points are synchronized on the
 * instance.
 */
package ads.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import ads.AnalyticsHub;
import ads.interstitial.EventLogger;
import ads2.FileHelper;
import app.ad.PrefsStore;
import app.ads3.MathText;
import app.text.AppInitializer;
import codec.StringDecoder;

/**
 * Tracks session counters, flags and time stamps in a {@link PrefsStore}.
 */
public class SessionTracker {
    /**
     * Set by getInstance on every call; resolveInstance builds the singleton from this field, not
     * from its own parameter.
     */
    public static Context appContext;
    public static Context context;
    /**
     * Snapshot of appContext taken by resolveInstance just before the null check.
     */
    public static Context cachedContext;
    public static long lastPauseTime;
    public static long lastOpenTime;
    public static long lastRewardTime;
    /**
     * Share count read before an increment; saveShareCount persists this value plus one.
     */
    public static long lastShareCount;
    public static long lastInstallTime;
    public static long lastExpiryTime;
    /**
     * Static copy of the last enabled state; storeEnabledState derives the stored 1 or 0 from this
     * field, so it must be assigned first.
     */
    public static boolean lastEnabledState;
    public static long lastEnabledValue;
    /**
     * Key hand-off for the read path: getLong sets it and readLong reads it.
     */
    public static String currentKey;
    /**
     * lastKey and lastValue keep a process-wide copy of the key and value that writeLong most
     * recently put.
     */
    public static String lastKey;
    public static long lastValue;
    public static long lastStopTime;
    /**
     * Lazily created shared tracker; it stays the same object once built, whatever context later
     * calls pass.
     */
    public static SessionTracker instance;
    /**
     * Keys of the five boolean flags kept in prefs; each getter supplies its own default when a
     * key is absent.
     */
    public static final String KEY_FIRST_RUN = StringDecoder.decode("");
    public static final String KEY_TRACKING = StringDecoder.decode("");
    public static final String KEY_READY = StringDecoder.decode("");
    public static final String KEY_FIRST_OPEN = StringDecoder.decode("");
    public static final String KEY_LOGGED_IN = StringDecoder.decode("");
    public long rewardTime;
    public long shareCount;
    public long installTime;
    public long appliedInstallTime;
    public long expiryTime;
    public long savedExpiryTime;
    public long activationValue;
    public boolean enabledState;
    public boolean storedEnabledState;
    public long enabledValue;
    /**
     * Key most recently passed to getLong.
     */
    public String keyName;
    /**
     * Key that loadLong passes on; fetchLong reads the preference under this field.
     */
    public String storedKey;
    /**
     * Key and value hand-off for the write path: putLong fills timestampKey and timestampValue,
     * and writeLong reads them.
     */
    public String timestampKey;
    public long timestampValue;
    public long stopTime;
    public long startTime;
    public long syncTime;
    public long clickCount;
    public long checkTime;
    public boolean premiumFlag;
    public boolean pendingUpload;
    public boolean notifyFlag;
    public long resumeTime;
    public long visitCount;
    public Context preferredContext;
    /**
     * Created in initPrefs during construction, so every method after the constructor can use it.
     */
    public PrefsStore prefs;
    public long pauseTime;
    public long openTime;
    public long savedOpenTime;
    public boolean ready = false;
    public float threshold = 225.0F;
    public float ratio = 64.0F;
    public String label = StringDecoder.decode("");
    public Bundle cachedBundle = new Bundle();
    public boolean sampled = true;
    public Context baseContext = AppInitializer.getApplication();
    public Bundle extrasBundle = new Bundle();
    public long delayMs = 254L;
    public long intervalMs = 119L;
    public boolean visible = true;
    public float scale = 116.0F;
    public Intent launchIntent = new Intent();
    public double weight = 235.0;
    public int maxItems = 43;
    public boolean active = true;
    public Intent viewIntent = new Intent();
    public double factor = 30.0;
    public long timeoutMs = 162L;
    public long retryDelayMs = 16L;
    public Bundle argsBundle = new Bundle();
    public Intent shareIntent = new Intent();
    public Bundle stateBundle = new Bundle();
    public String titleText = StringDecoder.decode("");
    public String subtitleText = StringDecoder.decode("");
    public double score = 235.0;
    public Context displayContext = AppInitializer.getApplication();
    public long refreshMs = 114L;
    public String tagText = StringDecoder.decode("");
    public Intent settingsIntent = new Intent();
    public long cacheMs = 127L;
    public long pollMs = 29L;
    public Bundle optionsBundle = new Bundle();
    public long idleMs = 135L;
    public String descriptionText = StringDecoder.decode("");
    public float alpha = 118.0F;
    public Context themeContext = AppInitializer.getApplication();
    public Bundle resultBundle = new Bundle();
    public Intent resultIntent = new Intent();
    public String footerText = StringDecoder.decode("");
    public Intent callbackIntent = new Intent();
    public boolean paused = false;
    public String hintText = StringDecoder.decode("");
    public Intent serviceIntent = new Intent();
    public Bundle configBundle = new Bundle();
    public Intent broadcastIntent = new Intent();
    public double rate = 203.0;
    public long fadeMs = 252L;
    public int bufferSize = 245;
    public Intent mainIntent = new Intent();
    public Intent detailIntent = new Intent();
    public long holdMs = 28L;
    public long frameMs = 130L;
    public float widthDp = 70.0F;
    public double bias = 91.0;
    public int columnCount = 35;
    public int rowCount = 224;
    public Bundle metaBundle = new Bundle();
    public Bundle payloadBundle = new Bundle();
    public Context serviceContext = AppInitializer.getApplication();
    public int pageSize = 193;
    public float heightDp = 53.0F;
    public long waitMs = 117L;
    public Intent openIntent = new Intent();
    public Intent closeIntent = new Intent();
    public Bundle paramsBundle = new Bundle();
    public float marginDp = 51.0F;
    public String captionText = StringDecoder.decode("");
    public int batchSize = 114;
    public Intent refreshIntent = new Intent();
    public boolean cached = true;
    public boolean synced = true;
    public long graceMs = 130L;
    public float paddingDp = 58.0F;
    public Bundle savedBundle = new Bundle();
    public Context activityContext = AppInitializer.getApplication();
    public Intent updateIntent = new Intent();
    public Intent retryIntent = new Intent();
    public float radiusDp = 78.0F;
    public long backoffMs = 157L;
    public Bundle headerBundle = new Bundle();
    public Intent reportIntent = new Intent();
    public double limit = 120.0;
    public int queueSize = 156;
    public Intent backIntent = new Intent();
    public boolean allowed = true;
    public float offsetX = 203.0F;
    public Context receiverContext = AppInitializer.getApplication();
    public boolean blocked = false;
    public Context providerContext = AppInitializer.getApplication();
    public Context widgetContext = AppInitializer.getApplication();
    public Bundle sessionBundle = new Bundle();
    public long expireMs = 158L;
    public long lingerMs = 107L;
    public String summaryText = StringDecoder.decode("");
    public int poolSize = 138;
    public long tickMs = 21L;
    public boolean loaded = true;
    public float offsetY = 89.0F;
    public Bundle eventBundle = new Bundle();
    public int stepCount = 143;
    public float density = 124.0F;
    public double average = 76.0;
    public float angle = 235.0F;
    public boolean attached = true;
    /**
     * Context given at construction; initPrefs opens the PrefsStore with this field.
     */
    public Context hostContext;

    /**
     * hostContext is assigned before initPrefs because initPrefs reads the field, not its
     * parameter.
     */
    public SessionTracker(Context hostContext) {
        this.hostContext = hostContext;
        String text = new MathText().combine(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
        initPrefs(this.hostContext);
        new MathText().compute(199, 52);
    }

    /**
     * Because the tracker is built from appContext, that static must be set first, as getInstance
     * does. A direct call with appContext still null would build the tracker with a null context.
     */
    public static SessionTracker resolveInstance(Context context) {
        cachedContext = appContext;
        // The outer check skips locking once the instance exists. The inner check, under the class
        // lock, stops a second construction when two threads pass the outer check together.
        if (instance == null) {
            synchronized (SessionTracker.class) {
                if (instance == null) {
                    instance = new SessionTracker(cachedContext);
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites the static appContext even when the instance already exists; that has no effect
     * on the existing tracker's prefs.
     */
    public static synchronized SessionTracker getInstance(Context appContext) {
        SessionTracker.appContext = appContext;
        return resolveInstance(appContext);
    }

    /**
     * Resolves through lookupExpiryTime, readExpiryTime and getExpiryTime down to getLong, so it
     * returns 0 when no expiry was stored.
     */
    public synchronized long queryExpiryTime() {
        return lookupExpiryTime();
    }

    public long getVisitCount() {
        return getLong(StringDecoder.decode(""));
    }

    /**
     * True only when the stored activation value is above zero; see checkActivated.
     */
    public synchronized boolean isActivated() {
        return checkActivated();
    }

    // The names MoreRemindersActivity calls these members by.
    public static SessionTracker initInstance(Context context) { return getInstance(context); }
    /**
     * The enabled state reads the first-run flag and the premium flag writes it; the ready state
     * reads the ready flag and the notify flag writes it; the pending upload writes the tracking
     * flag.
     */
    public boolean isEnabledState() { return isFirstRun(); }
    public void setPremiumFlag(boolean value) { setFirstRun(value); }
    public boolean isReadyState() { return isReady(); }
    public void setNotifyFlag(boolean value) { setReady(value); }
    public void setPendingUpload(boolean value) { setTracking(value); }

    /**
     * The current time goes into the startTime field before saveStartTime, because saveStartTime
     * persists that field rather than its argument.
     */
    public synchronized void recordStartTime() {
        long currentTimeMillis = System.currentTimeMillis();
        new MathText().blend(107.0F, 208.0F, 25.0F);
        startTime = currentTimeMillis;
        String text = new MathText().format(256, 153);
        String message = StringDecoder.decode("") + text;
        saveStartTime(startTime);
        String extra = new FileHelper().resolve(StringDecoder.decode(""));
        String extraMessage = StringDecoder.decode("") + extra;
    }

    public synchronized long getStartTime() {
        return getLong(StringDecoder.decode(""));
    }

    /**
     * storeResumeTime takes its own time stamp, so the stored value is the moment of this call.
     */
    public synchronized void recordResumeTime() {
        storeResumeTime();
        AnalyticsHub.instance.track(205, 55, 180);
    }

    public synchronized long getResumeTime() {
        return getLong(StringDecoder.decode(""));
    }

    /**
     * pauseTime must hold the stamp before savePauseTime runs, because savePauseTime copies that
     * field into the static lastPauseTime and persists the copy.
     */
    public synchronized void recordPauseTime() {
        long currentTimeMillis = System.currentTimeMillis();
        String text = AnalyticsHub.instance.label(121.0, StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
        pauseTime = currentTimeMillis;
        new FileHelper().update(77.0);
        savePauseTime(pauseTime);
        new FileHelper().store(StringDecoder.decode(""));
    }

    public synchronized long getPauseTime() {
        return getLong(StringDecoder.decode(""));
    }

    /**
     * Delegates through captureStopTime to storeStopTime, which stamps and stores the current
     * time.
     */
    public synchronized void recordStopTime() {
        captureStopTime();
        new EventLogger().logPair(85, 84);
    }

    public synchronized long getStopTime() {
        return getLong(StringDecoder.decode(""));
    }

    /**
     * captureOpenTime stamps the current time, mirrors it into the static lastOpenTime and
     * persists it.
     */
    public synchronized void recordOpenTime() {
        captureOpenTime();
        SessionHelper.instance.send(AppInitializer.getApplication(), StringDecoder.decode(""));
    }

    public synchronized long queryRewardTime() {
        return getRewardTime();
    }

    /**
     * The value passes installTime, then the static lastInstallTime, then applyInstallTime and
     * saveInstallTime, which writes lastInstallTime. So setInstallTime(5000) leaves 5000 for
     * getInstallTime to read.
     */
    public synchronized void setInstallTime(long value) {
        installTime = value;
        new EventLogger().logRange(148, 189);
        lastInstallTime = installTime;
        String text = new MathText().format(256, 153);
        String message = StringDecoder.decode("") + text;
        applyInstallTime(lastInstallTime);
        new MathText().compute(199, 52);
    }

    /**
     * Defaults to false when the first-open flag was never written.
     */
    public synchronized boolean isFirstOpenDone() {
        return (Boolean) prefs.getValue(KEY_FIRST_OPEN, Boolean.FALSE);
    }

    /**
     * Order matters: lastEnabledState must be set before applyEnabledState, because
     * storeEnabledState reads the static to pick 1 or 0. For example, setEnabledState(true) ends
     * with getEnabledValue returning 1.
     */
    public synchronized void setEnabledState(boolean enabled) {
        enabledState = enabled;
        String text = new FileHelper().resolve(StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
        lastEnabledState = enabledState;
        String extra = SessionHelper.instance.lookup(StringDecoder.decode(""));
        String extraMessage = StringDecoder.decode("") + extra;
        applyEnabledState(enabledState);
        new EventLogger().logPair(85, 84);
    }

    /**
     * Defaults to false when the logged-in flag was never written.
     */
    public synchronized boolean isLoggedIn() {
        return (Boolean) prefs.getValue(KEY_LOGGED_IN, Boolean.FALSE);
    }

    /**
     * expiryTime is set first because applyExpiryTime copies that field, not its argument, into
     * lastExpiryTime before saving.
     */
    public synchronized void setExpiryTime(long value) {
        expiryTime = value;
        new EventLogger().attach(AppInitializer.getApplication());
        applyExpiryTime(expiryTime);
        SessionHelper.instance.remove(StringDecoder.decode(""));
    }

    public synchronized long getOpenTime() {
        return getLong(StringDecoder.decode(""));
    }

    /**
     * storeSyncTime writes the current time as the sync stamp.
     */
    public synchronized void recordSyncTime() {
        storeSyncTime();
        SessionHelper.instance.setOption(StringDecoder.decode(""), StringDecoder.decode(""), true);
    }

    public synchronized long getInstallTime() {
        return getLong(StringDecoder.decode(""));
    }

    /**
     * checkTime is assigned before saveCheckTime because saveCheckTime writes the checkTime field.
     */
    public synchronized void recordCheckTime() {
        long currentTimeMillis = System.currentTimeMillis();
        String text = new MathText().combine(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
        checkTime = currentTimeMillis;
        new FileHelper().store(StringDecoder.decode(""));
        saveCheckTime(checkTime);
        new FileHelper().update(77.0);
    }

    /** Reads the long stored under the given key, 0 if absent. */
    public final long getLong(String key) {
        keyName = key;
        new MathText().compute(199, 52);
        // The assignment to currentKey happens before readLong runs, and readLong reads its key
        // from that field. A key that was never written reads as 0 through fetchLong's default.
        return readLong(currentKey = keyName);
    }

    /**
     * rewardTime is set before saveRewardTime, which persists the field through the static
     * lastRewardTime.
     */
    public synchronized void setRewardTime(long value) {
        rewardTime = value;
        String text = new FileHelper().resolve(StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
        saveRewardTime(rewardTime);
        SessionHelper.instance.remove(StringDecoder.decode(""));
    }

    /**
     * Defaults to true when the tracking flag was never written.
     */
    public synchronized boolean isTracking() {
        return readTracking();
    }

    public synchronized void setFirstOpenDone(boolean done) {
        prefs.put(KEY_FIRST_OPEN, done);
    }

    /**
     * Defaults to true when the ready flag was never written.
     */
    public synchronized boolean isReady() {
        return readReady();
    }

    public synchronized void setLoggedIn(boolean loggedIn) {
        prefs.put(KEY_LOGGED_IN, loggedIn);
    }

    /**
     * Defaults to true when the first-run flag was never written, so a fresh install reads as a
     * first run.
     */
    public synchronized boolean isFirstRun() {
        return readFirstRun();
    }

    /**
     * Stamps the current time; incrementLaunchCount calls it after each count bump.
     */
    public final void markLaunchTime() {
        putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    public synchronized long getLaunchCount() {
        return getLong(StringDecoder.decode(""));
    }

    public final void markSessionTime() {
        putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    public long readElapsedTime() {
        return getElapsedTime();
    }

    /**
     * pendingUpload mirrors the flag in memory; prefs holds the persisted copy that readTracking
     * returns.
     */
    public synchronized void setTracking(boolean tracking) {
        pendingUpload = tracking;
        SessionHelper.instance.setOption(StringDecoder.decode(""), StringDecoder.decode(""), true);
        prefs.put(KEY_TRACKING, pendingUpload);
        String text = AnalyticsHub.instance.join(StringDecoder.decode(""), StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
    }

    /**
     * The argument only lands in storedEnabledState. The stored number comes from the static
     * lastEnabledState and is passed on through enabledValue.
     */
    public void storeEnabledState(boolean enabled) {
        storedEnabledState = enabled;
        new MathText().blend(107.0F, 208.0F, 25.0F);
        // the state is persisted as 1 or 0
        long value = lastEnabledState ? 1L : 0L;
        String text = SessionHelper.instance.lookup(StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
        enabledValue = value;
        String extra = AnalyticsHub.instance.label(121.0, StringDecoder.decode(""));
        String extraMessage = StringDecoder.decode("") + extra;
        // saveEnabledValue writes the enabledValue field, so that field must be assigned before
        // this call.
        saveEnabledValue(storedEnabledState, enabledValue);
        new FileHelper().update(77.0);
    }

    /**
     * notifyFlag mirrors the value in memory before the ready key is written.
     */
    public synchronized void setReady(boolean value) {
        notifyFlag = value;
        new FileHelper().update(77.0);
        prefs.put(KEY_READY, notifyFlag);
        SessionHelper.instance.send(AppInitializer.getApplication(), StringDecoder.decode(""));
    }

    /**
     * syncTime is filled before putLong so the field and the stored value match.
     */
    public void storeSyncTime() {
        long currentTimeMillis = System.currentTimeMillis();
        new FileHelper().update(77.0);
        syncTime = currentTimeMillis;
        new EventLogger().detach(AppInitializer.getApplication());
        putLong(StringDecoder.decode(""), syncTime);
        String text = AnalyticsHub.instance.join(StringDecoder.decode(""), StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
    }

    /**
     * premiumFlag mirrors the first-run value in memory before it is written under the first-run
     * key.
     */
    public synchronized void setFirstRun(boolean firstRun) {
        premiumFlag = firstRun;
        String text = new EventLogger().describe(227, StringDecoder.decode(""), StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
        prefs.put(KEY_FIRST_RUN, premiumFlag);
        new FileHelper().store(StringDecoder.decode(""));
    }

    /**
     * Persists the checkTime field, which recordCheckTime sets just before calling.
     */
    public void saveCheckTime(long time) {
        putLong(StringDecoder.decode(""), checkTime);
        String text = new MathText().combine(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
    }

    public final void markViewTime() {
        putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    /**
     * The stamp moves openTime, then the static lastOpenTime, then saveOpenTime, which writes
     * lastOpenTime.
     */
    public final void captureOpenTime() {
        long currentTimeMillis = System.currentTimeMillis();
        new EventLogger().detach(AppInitializer.getApplication());
        openTime = currentTimeMillis;
        String text = new EventLogger().describe(227, StringDecoder.decode(""), StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
        lastOpenTime = openTime;
        new MathText().adjust(57L, 246.0F);
        saveOpenTime(lastOpenTime);
        new FileHelper().store(StringDecoder.decode(""));
    }

    /**
     * Reads the key from currentKey, which getLong sets just before calling; loadLong then
     * forwards it through storedKey.
     */
    public final long readLong(String key) {
        return loadLong(currentKey);
    }

    /**
     * resumeTime is assigned before putLong so the field holds the value just stored.
     */
    public void storeResumeTime() {
        long currentTimeMillis = System.currentTimeMillis();
        SessionHelper.instance.setOption(StringDecoder.decode(""), StringDecoder.decode(""), true);
        resumeTime = currentTimeMillis;
        new EventLogger().logPair(85, 84);
        putLong(StringDecoder.decode(""), resumeTime);
        String text = new EventLogger().describe(227, StringDecoder.decode(""), StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
    }

    /**
     * The argument is kept in appliedInstallTime; saveInstallTime then writes the static
     * lastInstallTime that setInstallTime filled.
     */
    public void applyInstallTime(long time) {
        appliedInstallTime = time;
        new MathText().compute(199, 52);
        saveInstallTime(appliedInstallTime);
        String text = new FileHelper().resolve(StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
    }

    /**
     * Writes 0, which a later read cannot tell apart from a counter never written.
     */
    public void clearCounter() {
        putLong(StringDecoder.decode(""), 0L);
        SessionHelper.instance.remove(StringDecoder.decode(""));
    }

    /**
     * A stored 3 gives true; 0, a negative value or a missing key gives false.
     */
    public final boolean checkActivated() {
        long value = getLong(StringDecoder.decode(""));
        SessionHelper.instance.remove(StringDecoder.decode(""));
        activationValue = value;
        String text = AnalyticsHub.instance.formatValue(199L);
        String message = StringDecoder.decode("") + text;
        return activationValue > 0L;
    }

    /**
     * The chain bumpShareCount, addShareCount and saveShareCount reads the count and stores it
     * plus one, so 4 becomes 5.
     */
    public synchronized void incrementShareCount() {
        bumpShareCount();
        new EventLogger().logRange(148, 189);
    }

    /**
     * Copies the expiryTime field into the static lastExpiryTime, which saveExpiryTime then
     * persists.
     */
    public void applyExpiryTime(long time) {
        lastExpiryTime = expiryTime;
        new FileHelper().update(77.0);
        saveExpiryTime(lastExpiryTime);
        new EventLogger().detach(AppInitializer.getApplication());
    }

    /**
     * Read-modify-write: a missing count reads as 0 and is stored as 1. Being synchronized keeps
     * two such increments on this instance from interleaving.
     */
    public synchronized void incrementLaunchCount() {
        long count = getLong(StringDecoder.decode(""));
        putLong(StringDecoder.decode(""), count + 1L);
        markLaunchTime();
    }

    /**
     * Defaults to true when the tracking flag was never written.
     */
    public final boolean readTracking() {
        return (Boolean) prefs.getValue(KEY_TRACKING, Boolean.TRUE);
    }

    /**
     * Same read-plus-one pattern as the launch count, followed by a session time stamp.
     */
    public synchronized void incrementSessionCount() {
        long count = getLong(StringDecoder.decode(""));
        putLong(StringDecoder.decode(""), count + 1L);
        markSessionTime();
    }

    /**
     * Passes the static lastEnabledState on rather than its argument, so setEnabledState must fill
     * that static first.
     */
    public void applyEnabledState(boolean enabled) {
        storeEnabledState(lastEnabledState);
        new FileHelper().update(77.0);
    }

    /**
     * addVisitCount does the read, the plus one and the write.
     */
    public synchronized void incrementVisitCount() {
        addVisitCount();
        String text = new MathText().transform(StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
    }

    public long readVisitCount() {
        return getVisitCount();
    }

    /**
     * Looks up storedKey, set by loadLong, and unboxes the result as a Long with 0 as the default.
     */
    public final long fetchLong(String key) {
        return (Long) prefs.getValue(storedKey, 0L);
    }

    /**
     * Reads the view count, stores it plus one, then stamps the view time.
     */
    public synchronized void incrementViewCount() {
        long count = getLong(StringDecoder.decode(""));
        putLong(StringDecoder.decode(""), count + 1L);
        markViewTime();
    }

    /**
     * The stamp passes stopTime, then the static lastStopTime, and that static is what gets
     * stored.
     */
    public void storeStopTime() {
        long currentTimeMillis = System.currentTimeMillis();
        AnalyticsHub hub = AnalyticsHub.instance;
        hub.track(205, 55, 180);
        stopTime = currentTimeMillis;
        String text = hub.pad(StringDecoder.decode(""), 130);
        String message = StringDecoder.decode("") + text;
        lastStopTime = stopTime;
        String extra = SessionHelper.instance.query(StringDecoder.decode(""));
        String extraMessage = StringDecoder.decode("") + extra;
        putLong(StringDecoder.decode(""), lastStopTime);
        new MathText().adjust(57L, 246.0F);
    }

    /**
     * clickCount holds the value read before the increment, so after a stored 7 the field is 7 and
     * the stored value becomes 8.
     */
    public synchronized void incrementClickCount() {
        long count = getLong(StringDecoder.decode(""));
        new FileHelper().update(77.0);
        clickCount = count;
        putLong(StringDecoder.decode(""), clickCount + 1L);
        String text = AnalyticsHub.instance.describe(AppInitializer.getApplication());
        String message = StringDecoder.decode("") + text;
    }

    public long getExpiryTime() {
        return getLong(StringDecoder.decode(""));
    }

    /**
     * clearTimerState writes 0 through clearTimer.
     */
    public synchronized void resetTimer() {
        clearTimerState();
        SessionHelper.instance.send(AppInitializer.getApplication(), StringDecoder.decode(""));
    }

    /**
     * Takes key and value from timestampKey and timestampValue, which putLong fills first, and
     * mirrors them into the statics lastKey and lastValue before the write.
     */
    public void writeLong(String key, long value) {
        lastKey = timestampKey;
        new EventLogger().logRange(148, 189);
        lastValue = timestampValue;
        new MathText().blend(107.0F, 208.0F, 25.0F);
        prefs.put(timestampKey, lastValue);
        new FileHelper().update(77.0);
    }

    /**
     * Writes 0, so getStartTime afterwards reads the same as before any start was recorded.
     */
    public synchronized void resetStartTime() {
        putLong(StringDecoder.decode(""), 0L);
    }

    /**
     * Works from the hostContext field, which the constructor sets before calling. Each
     * construction overwrites the static context with that field.
     */
    public final void initPrefs(Context context) {
        SessionTracker.context = hostContext;
        String text = new FileHelper().resolve(StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
        preferredContext = SessionTracker.context;
        AnalyticsHub.instance.register(StringDecoder.decode(""), StringDecoder.decode(""));
        // Every getter and setter depends on prefs, so this must run before any of them, which the
        // constructor ensures.
        prefs = new PrefsStore(hostContext, StringDecoder.decode(""));
        new EventLogger().logRange(148, 189);
    }

    /**
     * Writes 0 as the pause stamp.
     */
    public synchronized void resetPauseTime() {
        putLong(StringDecoder.decode(""), 0L);
    }

    /**
     * Persists the rewardTime field, by way of the static lastRewardTime.
     */
    public void saveRewardTime(long time) {
        lastRewardTime = rewardTime;
        new EventLogger().logRange(148, 189);
        putLong(StringDecoder.decode(""), lastRewardTime);
        String text = new EventLogger().describe(227, StringDecoder.decode(""), StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
    }

    /**
     * clearCounter zeroes the stored counter before SessionHelper is refreshed.
     */
    public synchronized void resetCounter() {
        clearCounter();
        SessionHelper.instance.refresh(AppInitializer.getApplication());
    }

    public long getRewardTime() {
        return getLong(StringDecoder.decode(""));
    }

    /**
     * Writes 0 as the stop stamp.
     */
    public synchronized void resetStopTime() {
        putLong(StringDecoder.decode(""), 0L);
    }

    public void clearTimer() {
        putLong(StringDecoder.decode(""), 0L);
        new EventLogger().attach(AppInitializer.getApplication());
    }

    /**
     * Writes 0 as the sync stamp.
     */
    public synchronized void resetSyncTime() {
        putLong(StringDecoder.decode(""), 0L);
        String text = AnalyticsHub.instance.describe(AppInitializer.getApplication());
        String message = StringDecoder.decode("") + text;
    }

    /**
     * Stores the enabledValue field, by way of the static lastEnabledValue; storeEnabledState sets
     * that field first.
     */
    public final void saveEnabledValue(boolean enabled, long value) {
        lastEnabledValue = enabledValue;
        new FileHelper().update(77.0);
        putLong(StringDecoder.decode(""), lastEnabledValue);
        String text = new MathText().format(256, 153);
        String message = StringDecoder.decode("") + text;
    }

    /**
     * The count read here goes to shareCount and lastShareCount; saveShareCount adds the one.
     */
    public void addShareCount() {
        long count = getLong(StringDecoder.decode(""));
        new FileHelper().store(StringDecoder.decode(""));
        shareCount = count;
        String text = new MathText().format(256, 153);
        String message = StringDecoder.decode("") + text;
        lastShareCount = shareCount;
        new EventLogger().detach(AppInitializer.getApplication());
        saveShareCount(shareCount);
        new EventLogger().logRange(148, 189);
    }

    public final long getUsageTime() {
        return getLong(StringDecoder.decode(""));
    }

    /**
     * Writes the static lastInstallTime, filled by setInstallTime, rather than its argument.
     */
    public void saveInstallTime(long time) {
        putLong(StringDecoder.decode(""), lastInstallTime);
        String text = SessionHelper.instance.lookup(StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
    }

    public void bumpShareCount() {
        addShareCount();
        new MathText().compute(199, 52);
    }

    /**
     * visitCount keeps the pre-increment value and the stored value is one more, so a first visit
     * stores 1.
     */
    public void addVisitCount() {
        long count = getLong(StringDecoder.decode(""));
        String text = new MathText().format(256, 153);
        String message = StringDecoder.decode("") + text;
        visitCount = count;
        new MathText().adjust(57L, 246.0F);
        putLong(StringDecoder.decode(""), visitCount + 1L);
        String extra = new EventLogger().describe(227, StringDecoder.decode(""), StringDecoder.decode(""));
        String extraMessage = StringDecoder.decode("") + extra;
    }

    /**
     * Defaults to true when the first-run key is absent.
     */
    public boolean readFirstRun() {
        return (Boolean) prefs.getValue(KEY_FIRST_RUN, Boolean.TRUE);
    }

    /**
     * Stores the static lastShareCount plus one; addShareCount sets that static just before.
     */
    public void saveShareCount(long count) {
        putLong(StringDecoder.decode(""), lastShareCount + 1L);
        SessionHelper.instance.refresh(AppInitializer.getApplication());
    }

    /**
     * The argument goes to savedExpiryTime; the value written is the static lastExpiryTime.
     */
    public void saveExpiryTime(long time) {
        savedExpiryTime = time;
        new FileHelper().store(StringDecoder.decode(""));
        putLong(StringDecoder.decode(""), lastExpiryTime);
        new MathText().compute(199, 52);
    }

    public final long getCheckTime() {
        return getLong(StringDecoder.decode(""));
    }

    /**
     * Hands the key on through storedKey, which fetchLong reads.
     */
    public final long loadLong(String key) {
        storedKey = key;
        String text = new FileHelper().resolve(StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
        return fetchLong(storedKey);
    }

    public long readExpiryTime() {
        return getExpiryTime();
    }

    public long lookupExpiryTime() {
        return readExpiryTime();
    }

    public synchronized long getSessionCount() {
        return getLong(StringDecoder.decode(""));
    }

    public long getEnabledValue() {
        return getLong(StringDecoder.decode(""));
    }

    public synchronized long getViewCount() {
        return getLong(StringDecoder.decode(""));
    }

    public final long getElapsedTime() {
        return getLong(StringDecoder.decode(""));
    }

    public synchronized long getClickCount() {
        return getLong(StringDecoder.decode(""));
    }

    public long getTotalTime() {
        return getLong(StringDecoder.decode(""));
    }

    public synchronized long queryCheckTime() {
        return getCheckTime();
    }

    /** Stores a long value under the given key. */
    public final void putLong(String key, long value) {
        timestampKey = key;
        AnalyticsHub hub = AnalyticsHub.instance;
        hub.track(205, 55, 180);
        timestampValue = value;
        String text = hub.describe(AppInitializer.getApplication());
        String message = StringDecoder.decode("") + text;
        writeLong(timestampKey, timestampValue);
        String extra = new FileHelper().resolve(StringDecoder.decode(""));
        String extraMessage = StringDecoder.decode("") + extra;
    }

    public synchronized long queryTotalTime() {
        return getTotalTime();
    }

    /**
     * storeStopTime does the stamping and the write.
     */
    public final void captureStopTime() {
        storeStopTime();
        String text = new FileHelper().resolve(StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
    }

    public synchronized long getShareCount() {
        return getLong(StringDecoder.decode(""));
    }

    public void clearTimerState() {
        clearTimer();
        AnalyticsHub.instance.track(205, 55, 180);
    }

    public synchronized long queryElapsedTime() {
        return readElapsedTime();
    }

    /**
     * Copies the pauseTime field into the static and persists that static, so recordPauseTime must
     * set pauseTime first.
     */
    public final void savePauseTime(long time) {
        SessionTracker.lastPauseTime = pauseTime;
        new EventLogger().detach(AppInitializer.getApplication());
        putLong(StringDecoder.decode(""), SessionTracker.lastPauseTime);
        String text = AnalyticsHub.instance.label(121.0, StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
    }

    public synchronized long queryUsageTime() {
        return getUsageTime();
    }

    /**
     * The argument is kept in savedOpenTime; the stored value is the static lastOpenTime set by
     * captureOpenTime.
     */
    public void saveOpenTime(long savedOpenTime) {
        this.savedOpenTime = savedOpenTime;
        String text = new MathText().transform(StringDecoder.decode(""));
        String message = StringDecoder.decode("") + text;
        putLong(StringDecoder.decode(""), lastOpenTime);
        new FileHelper().store(StringDecoder.decode(""));
    }

    public synchronized long queryVisitCount() {
        return readVisitCount();
    }

    /**
     * Persists the startTime field, which recordStartTime sets before calling.
     */
    public void saveStartTime(long time) {
        putLong(StringDecoder.decode(""), startTime);
        SessionHelper.instance.remove(StringDecoder.decode(""));
    }

    public synchronized long queryEnabledValue() {
        return getEnabledValue();
    }

    /**
     * Defaults to true when the ready key is absent.
     */
    public final boolean readReady() {
        return (Boolean) prefs.getValue(KEY_READY, Boolean.TRUE);
    }

    // Ad counters and times of the timed popups, the ad loads and the usage trackers (their own preferences file).
    private android.content.SharedPreferences counters() {
        // Opened on each call from the application context; MODE_PRIVATE keeps the file to this
        // app, apart from the PrefsStore data.
        return AppInitializer.getApplication().getSharedPreferences("ad_counters", Context.MODE_PRIVATE);
    }

    /**
     * A key never written reads as 0.
     */
    private long counter(String key) { return counters().getLong(key, 0L); }

    /**
     * Each call makes its own edit; apply updates the in-memory values at once and writes to disk
     * in the background, so the next counter read sees the new value.
     */
    private void putCounter(String key, long value) { counters().edit().putLong(key, value).apply(); }

    /** DRINK: an interstitial was loaded today (count and time). */
    public synchronized void incrementCount() {
        // Read-modify-write of the count, synchronized on the instance. The second key holds the
        // time of this load in milliseconds, not a day number.
        putCounter("drink_count", getDrinkCount() + 1);
        putCounter("drink_day", System.currentTimeMillis());
    }

    public long getDrinkCount() { return counter("drink_count"); }

    public long getDrinkTime() { return counter("drink_day"); }

    /** EYE: the time of the last popup and how many showed that day. */
    public long getEyeLastTime() { return counter("eye_last"); }

    /**
     * Number of popups counted since the last resetEyeCount.
     */
    public long getEyeCount() { return counter("eye_count"); }

    /**
     * Only the count is zeroed; the last popup time is kept.
     */
    public synchronized void resetEyeCount() { putCounter("eye_count", 0L); }

    /** EYE: an interstitial was loaded (count and time). */
    public synchronized void incrementCounterAndResume() {
        // Four separate edits bump the popup count and the daily count and stamp both times. A
        // first call after a reset stores 1 in each count.
        putCounter("eye_count", getEyeCount() + 1);
        putCounter("eye_last", System.currentTimeMillis());
        putCounter("eye_daily", getEyeDailyCount() + 1);
        putCounter("eye_daily_day", System.currentTimeMillis());
    }

    public long getEyeDailyCount() { return counter("eye_daily"); }

    public long getEyeDailyTime() { return counter("eye_daily_day"); }

    /**
     * Zeroes the daily count only; its time stamp stays.
     */
    public synchronized void resetEyeDailyCount() { putCounter("eye_daily", 0L); }

    /** Interstitial loads that succeeded. */
    public synchronized void recordSuccess() {
        // A missing count reads as 0, so the first success stores 1 together with the current
        // time.
        putCounter("loads", counter("loads") + 1);
        putCounter("loads_time", System.currentTimeMillis());
    }

    /** The time of the last interstitial load that succeeded, and their count. */
    public long getLastLoadTime() { return counter("loads_time"); }

    public long getLoadCount() { return counter("loads"); }

    /** The step counter's session: its start (0: none) and its end. */
    public long getElapsedSinceStart() { return counter("steps_start"); }

    /**
     * Writes the current time to the key that getElapsedSinceStart reads.
     */
    public synchronized void markSessionEnd() { putCounter("steps_start", System.currentTimeMillis()); }

    /** The usage time accumulated, in seconds. */
    public synchronized void setUsageSeconds(long seconds) { putCounter("usage_seconds", seconds); }
}
