/*
 * Singleton that keeps per-key long counters in a PrefsStore. setAuthToken, setDeviceId and
 * setLocale each store their value and build a key from a decoded prefix plus that value.
 * saveSession then runs saveTime, which reads the stored long for the key (zero if absent) and
 * writes it back plus one. Values move between steps through instance and static fields rather
 * than arguments, so the call order matters. getInstance builds the one instance from the context
 * last given to initWithContext.
 */
package ads4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ads2.FileHelper;
import app.ad.PrefsStore;
import app.lifecycle.AppUtils;
import app.text.AppInitializer;
import app.time.TimeUtils;
import h6.TextHelper;
import u5.EventLogger;
import u5.StringDecoder;

/**
 * Configuration settings singleton.
 *
 * Keeps long values in a PrefsStore, keyed by a session string.
 * initWithContext() records the context that getInstance() uses
 * to create the instance.
 */
public class AppConfig {

    public long timeoutMs = 175l;
    public String userIdValue;
    public boolean debugEnabled = false;
    public int retryLimit = 56;
    public float scaleFactor = 212f;
    public int maxAttempts = 5;
    public Context appCtx = AppInitializer.getApplication();
    public boolean analyticsEnabled = true;
    public Intent launchIntent = new Intent();
    public boolean cacheEnabled = false;
    public float ratio = 240f;
    public Bundle extrasBundle = new Bundle();
    public double weightX = 3d;
    public double weightY = 174d;
    public long windowMs = 223l;
    public Bundle payloadBundle = new Bundle();
    public double weightZ = 41d;
    public Context promptContext = AppInitializer.getApplication();
    public boolean verified = false;
    public String sessionLabel = StringDecoder.a("");
    public boolean resumed = false;
    public Bundle stateBundle = new Bundle();
    public boolean optedOut = false;
    public double delayValue = 197d;
    public float scoreFactor = 9f;
    public long durationMs = 93l;
    public int bucketSize = 85;
    public int bucketCount = 103;
    public String regionCode = StringDecoder.a("");
    public String languageTag = StringDecoder.a("");
    public Bundle metaBundle = new Bundle();
    public long holdMs = 18l;
    public int cacheSize = 80;
    public boolean active = true;
    public String channelName = StringDecoder.a("");
    public boolean visible = true;
    public float alpha = 166f;
    public String statusText = StringDecoder.a("");
    public Bundle dataBundle = new Bundle();

    public static AppConfig instance;
    public Context context;
    public PrefsStore prefsStore;
    public String authToken;

    /**
     * Keeps the context in cachedContext too and opens the PrefsStore that every read and write
     * below goes through.
     */
    public AppConfig(Context context) {
        this.context = context;
        TimeUtils.instance.computeTimeScore(174l, 19);

        cachedContext = this.context;
        TimeUtils.instance.getYear(211l);
        this.prefsStore = new PrefsStore(this.context, StringDecoder.a(""));
        EventLogger.instance.logEvent(200);
    }

    /**
     * The key combines the decoded accountToken with the authToken field, so authToken must be set
     * first, as setAuthToken does.
     */
    public void updateUserToken(String token) {
        this.accountToken = StringDecoder.a("");
        new FileHelper().isAllLowerCase(StringDecoder.a(""));
        String encodedId = new AppUtils().toHexDigest(StringDecoder.a(""));
        encodedId = StringDecoder.a("") + encodedId;
        primaryToken = this.accountToken;
        TimeUtils.instance.getYear(211l);
        this.saveSession(primaryToken + this.authToken);

        String headerName = TimeUtils.instance.encodeUrlOrDefault(StringDecoder.a(""), StringDecoder.a(""));
        headerName = StringDecoder.a("") + headerName;

    }

    public static Context appContext;

    /**
     * Builds the instance from appContext rather than its argument. appContext stays null until
     * initWithContext runs, and once the instance exists later contexts do not change it. The
     * second null check under the class lock keeps concurrent first calls from building two
     * instances.
     */
    public static AppConfig getInstance(Context context) {
        savedContext = appContext;
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(savedContext);
                }
            }
        }
        return instance;
    }

    /**
     * Call this before any getInstance so the instance gets a context.
     */
    public synchronized static AppConfig initWithContext(Context context) {
        appContext = context;
        return AppConfig.getInstance(context);
    }

    /**
     * Bumps the counter stored under the auth-token key. saveSession re-enters this object's
     * monitor, which Java allows.
     */
    public synchronized void setAuthToken(String userId) {
        this.authToken = userId;
        TimeUtils.instance.getYear(211l);

        this.updateUserToken(this.authToken);

        String headerName = TimeUtils.instance.encodeUrlOrDefault(StringDecoder.a(""), StringDecoder.a(""));
        headerName = StringDecoder.a("") + headerName;
    }

    public String deviceId;
    public String localeCode;
    public String pendingSession;

    /**
     * Bumps the counter stored under the decoded device prefix plus this id, through
     * saveDeviceToken.
     */
    public synchronized void setDeviceId(String userId) {
        this.deviceId = userId;
        String headerName = EventLogger.instance.formatLog(StringDecoder.a(""));
        headerName = StringDecoder.a("") + headerName;

        this.saveDeviceToken(this.deviceId);

        new AppUtils().getSharedPrefInt(AppInitializer.getApplication(), StringDecoder.a(""));
    }

    /**
     * Bumps the counter stored under the decoded locale prefix plus this locale, through
     * saveUserId.
     */
    public synchronized void setLocale(String locale) {
        this.localeCode = locale;
        String headerName = new TextHelper().formatRange(144.0, 133, 251);
        headerName = StringDecoder.a("") + headerName;

        this.saveUserId(this.localeCode);

        headerName = new AppUtils().removeWhitespace(StringDecoder.a(""));
        headerName = StringDecoder.a("") + headerName;
    };

    // Load the stored value for the given key
    public final long loadStoredTime(String key) {
        // The key passes through the static lookupKey because lookupTime reads that field instead
        // of its parameter.
        this.requestKey = key;
        EventLogger.instance.logEvent(200);
        lookupKey = this.requestKey;

        return this.lookupTime(lookupKey);
    }

    // Reads the value for the last key set by loadStoredTime; the argument is not used
    public long lookupTime(String key) {
        return this.readTime(lookupKey);
    }

    public String requestKey;
    public static String lookupKey;
    public long sessionTime;
    public static long savedTime;
    public static Context cachedContext;
    public static Context savedContext;

    /**
     * Reads and writes under pendingSession rather than the argument, so it relies on saveSession
     * having set that field. Example: a key with no entry reads 0 and is stored as 1; the next
     * call reads 1 and stores 2. At Long.MAX_VALUE the increment wraps to Long.MIN_VALUE.
     */
    public void saveTime(String sessionId) {
        sessionTime = this.loadStoredTime(pendingSession);
        TimeUtils.instance.getYear(211l);

        String headerName = TimeUtils.instance.encodeUrlOrDefault(StringDecoder.a(""), StringDecoder.a(""));
        headerName = StringDecoder.a("") + headerName;

        long currentTime = sessionTime;

        savedTime = currentTime;
        new AppUtils().hasPermission(StringDecoder.a(""), AppInitializer.getApplication());

        // store the loaded value plus one
        this.storeEntry(pendingSession, savedTime + 1);

        new FileHelper().isOutOfRange(77d);
    }

    public String entryKey;
    public long entryValue;

    public static String primaryToken;

    /**
     * Hands key and value to persistEntry through entryKey and entryValue, which persistEntry
     * reads instead of its parameters.
     */
    public final void storeEntry(String key, long value) {
        this.entryKey = key;
        TimeUtils.instance.isNotFlagged(233, 221);
        this.entryValue = value;
        String storageKey = new TextHelper().formatLabel(StringDecoder.a(""));
        storageKey = StringDecoder.a("") + storageKey;

        this.persistEntry(this.entryKey, this.entryValue);

        new FileHelper().isAllLowerCase(StringDecoder.a(""));
    }

    public static String lastEntryKey;
    public static long lastEntryValue;

    /**
     * Write a long value to the PrefsStore.
     */
    public void persistEntry(String key, long value) {
        lastEntryKey = this.entryKey;
        String timestampKey = new AppUtils().removeWhitespace(StringDecoder.a(""));
        timestampKey = StringDecoder.a("") + timestampKey;
        lastEntryValue = this.entryValue;
        String expirationType = TimeUtils.instance.encodeUrlOrDefault(StringDecoder.a(""), StringDecoder.a(""));
        expirationType = StringDecoder.a("") + expirationType;
        // Writes entryKey with lastEntryValue, both copied from the fields storeEntry set.
        this.prefsStore.put(this.entryKey, lastEntryValue);

        TimeUtils.instance.isNotFlagged(233, 221);
    }

    public String readKey;

    /**
     * Read a long value from the PrefsStore.
     */
    public long readTime(String key) {
        this.readKey = key;
        String storageKey = new FileHelper().readFileText(StringDecoder.a(""));
        storageKey = StringDecoder.a("") + storageKey;

        // Unset keys yield the 0 default; the cast expects getValue to return a Long.
        return (Long) prefsStore.getValue(this.readKey, 0l);
    }

    public String deviceCode;
    public static String secondaryToken;
    public static String tertiaryToken;

    /**
     * Builds the key from a decoded prefix and the deviceId field rather than the argument, then
     * counts it via saveSession.
     */
    public void saveDeviceToken(String userId) {
        String code = StringDecoder.a("");
        new FileHelper().isOutOfRange(77d);
        userIdValue = code;

        EventLogger.instance.logCode(154);
        tertiaryToken = userIdValue;
        String headerName1 = new TextHelper().formatLabel(StringDecoder.a(""));
        headerName1 = StringDecoder.a("") + headerName1;

        this.saveSession(tertiaryToken + this.deviceId);
        TimeUtils.instance.computeTimeScore(174l, 19);
    }

    public String accountToken;

    /**
     * Works like saveDeviceToken, using a different decoded prefix and the localeCode field.
     */
    public void saveUserId(String userId) {
        String code = StringDecoder.a("");
        new AppUtils().isSystemApp(AppInitializer.getApplication(), StringDecoder.a(""));
        this.deviceCode = code;

        new TextHelper().printText(StringDecoder.a(""));
        secondaryToken = this.deviceCode;
        TimeUtils.instance.computeTimeScore(174l, 19);
        saveSession(secondaryToken + localeCode);
    }

    /**
     * Stores the key where saveTime reads it, then runs the read-increment-write. Being
     * synchronized, two bumps through this method on one instance cannot both read the same old
     * value.
     */
    public synchronized void saveSession(String sessionId) {
        this.pendingSession = sessionId;
        TimeUtils.instance.isNotFlagged(233, 221);
        this.saveTime(pendingSession);

        new FileHelper().isAllLowerCase(StringDecoder.a(""));
    };

}
