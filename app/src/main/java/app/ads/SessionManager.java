/*
 * Keeps one process-wide session object that persists a token and an enabled flag through a
 * PrefsStore built in its constructor. getInstance records the caller's context and createInstance
 * builds the object once, after which the same object is returned. Writes pass downward through
 * fields rather than arguments: setToken reaches the store via saveToken, updateToken and
 * saveTokenToPrefs, and setEnabled via persistFlag, while loadFlag reads the flag back.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ads.ScreenUtils;
import app.text.AppInitializer;
import ads5.SystemUtils;
import app.ad.PrefsStore;
import strings.StringDecoder;
import text.TextConverter;
import ads2.FileHelper;
import ads2.SystemUtil;

public class SessionManager {

    /**
     * Shared singleton; createInstance assigns it only while it is null, so later contexts never
     * change the instance's own context.
     */
    @SuppressLint("StaticFieldLeak")
    public static SessionManager instance = null;

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public PrefsStore prefs;
    /**
     * Preference keys decoded once at class load; flagKey serves persistFlag and loadFlag,
     * tokenKey serves saveTokenToPrefs.
     */
    public static final String flagKey = StringDecoder.decode("");
    public static final String tokenKey = StringDecoder.decode("");
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public String lastToken;
    @SuppressLint("StaticFieldLeak")
    @SuppressWarnings("unused")
    public static Context lastContext;
    public String token;
    public boolean enabled;
    public double threshold;
    public Bundle paramsBundle;
    public double ratio;
    public boolean active;
    public float scale;
    public Intent intent;
    public int maxSize;
    public Bundle stateBundle;
    public Bundle cacheBundle;
    public Context serviceContext;
    public Bundle tempBundle;
    public Bundle dataBundle;
    public Intent pendingIntent;
    public Bundle resultBundle;
    public int code;
    public int mode;
    @SuppressLint("StaticFieldLeak")
    public static Context cachedContext;

    /**
     * Static copies made on the way to the store; these, not the method arguments, are the values
     * handed to prefs.put.
     */
    public static boolean savedFlag;
    public static String savedToken;

    public SessionManager(Context ctx) {
        this.threshold = 16d;
        this.paramsBundle = new Bundle();
        this.ratio = 71d;
        this.active = true;
        this.scale = 166.0f;
        this.intent = new Intent();
        this.maxSize = 256;
        this.stateBundle = new Bundle();
        this.cacheBundle = new Bundle();
        this.serviceContext = AppInitializer.getApplication();
        this.tempBundle = new Bundle();
        this.dataBundle = new Bundle();
        this.pendingIntent = new Intent();
        this.resultBundle = new Bundle();
        this.code = 67;
        this.mode = 184;
        this.context = ctx;
        new SystemUtil().sineWave(223L, 4.0f, 32.0f);
        cachedContext = context;
        ScreenUtils.instance.getScaleFactor(false);
        prefs = new PrefsStore(context, StringDecoder.decode(""));
        new SystemUtil().createComponentIntent(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Sets appContext before createInstance reads it; calling createInstance first, while
     * appContext is still null and no instance exists, throws NullPointerException at
     * getApplicationContext.
     */
    public static SessionManager getInstance(Context context) {
        appContext = context;
        return createInstance(context);
    }

    // Builds the singleton from the context stored by getInstance, not from the argument
    public static SessionManager createInstance(Context context) {
        lastContext = appContext;
        if (instance == null) {
            instance = new SessionManager(lastContext.getApplicationContext());
        }
        return instance;
    }

    public final void updateToken(String token) {
        lastToken = token;
        new FileHelper().isOutOfRange(77d);
        saveTokenToPrefs(lastToken);
    }

    // loadFlag used internally
    public boolean loadFlag() {
        // Boolean.TRUE is passed as the fallback; the result is cast and unboxed, so a stored
        // non-Boolean throws ClassCastException and a null result throws NullPointerException.
        return (boolean) prefs.getValue(flagKey, Boolean.TRUE);
    }

    /**
     * Copies this.token rather than the argument: after setToken("x"), a direct saveToken("y")
     * still stores "x".
     */
    public void saveToken(String token) {
        savedToken = this.token;
        new SystemUtils().approximateRatio(176.0f);
        updateToken(savedToken);
        ScreenUtils su = ScreenUtils.instance;
        su.getScaleFactor(false);
    }

    @SuppressWarnings("unused")
    public boolean isFlagSet() {
        return loadFlag();
    }

    /**
     * Stores the enabled field, not flag: with enabled false, persistFlag(true) still writes false
     * under flagKey.
     */
    @SuppressWarnings("unused")
    public void persistFlag(boolean flag) {
        savedFlag = enabled;
        new SystemUtil().createComponentIntent(StringDecoder.decode(""), StringDecoder.decode(""));
        prefs.put(flagKey, savedFlag);
        String converted = new TextConverter().convert(StringDecoder.decode(""));
        String concatenator = StringDecoder.decode("");
        String message = concatenator + converted;
    }

    /**
     * Writes the static savedToken, ignoring the argument, so a direct updateToken("z") records
     * "z" in lastToken but stores whatever saveToken last copied.
     */
    public final void saveTokenToPrefs(String token) {
        prefs.put(tokenKey, savedToken);
        SystemUtil sm = new SystemUtil();
        sm.isLargeScreen(AppInitializer.getApplication());
    }

    /**
     * The field must be set before saveToken, because saveToken copies this.token instead of its
     * parameter.
     */
    public void setToken(String token) {
        this.token = token;
        String text = new FileHelper().readFileText(StringDecoder.decode(""));
        String concatenator = StringDecoder.decode("");
        String fileMessage = concatenator + text;
        saveToken(this.token);
        String transformed = new TextConverter().transform(StringDecoder.decode(""));
        String concatenator2 = StringDecoder.decode("");
        String transformedMessage = concatenator2 + transformed;
    }

    /**
     * Assigned first for the same reason: persistFlag reads enabled, not its parameter.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        new FileHelper().isAllLowerCase(StringDecoder.decode(""));
        persistFlag(this.enabled);
        new SystemUtils().approximateRatio(176.0f);
    }
}
