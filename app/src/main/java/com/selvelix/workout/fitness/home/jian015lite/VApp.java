/*
 * onCreate first fills the static context fields, so the set-up calls after it and any helper
 * reading them find a context. It then starts a daemon thread that loads item configs, then plans,
 * then GIFs. The two maps are synchronized because that thread fills them while the main thread
 * may read them, so readers must allow for missing entries until hadInited is true. canNavigate
 * debounces navigation with one shared timestamp.
 */
package com.selvelix.workout.fitness.home.jian015lite;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvelix.workout.fitness.home.jian015lite.ui.splash.SplashActivity;
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingItemConfig;
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingPlanModel;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads5.AppOpenAdManager;
import app.rating.ActivityTracker;
import app.util.AssetReader;
import app.util.FileDecryptor;
import com.ralnevan.insight.Npth;
import overlay.StringDecoder;

/**
 * The Application: holds the app-wide contexts, the app-open ad manager and the training data that a background
 * start-up job loads (action configs, plans, decrypted action GIFs). Java, so that every form its callers use
 * ({@code instance} and {@code instance()}, {@code appContext} and {@code getAppContext()}, ...) can stand side by side.
 */
public class VApp extends Application {
    public static VApp sIns;
    public static VApp instance;
    public static Context appContext;
    public static Context context;
    /**
     * Volatile so other threads see the loader's write. It is set only when decryptGifs gets
     * through every asset; an early return or an exception leaves it false.
     */
    public static volatile boolean hasGif;

    /** Plan assets, config asset and GIF folder names: hidden strings of the first commit. */
    private static final String[] PLAN_ASSETS = {
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")};
    private static final String CONFIG_ASSET = StringDecoder.decode("");
    private static final String GIF_ASSET_DIR = StringDecoder.decode("");

    /**
     * Keyed by the config's filename, so a later entry with the same filename replaces an earlier
     * one.
     */
    private static final Map<String, TrainingItemConfig> trainingItemConfigs = Collections.synchronizedMap(new HashMap<>());
    /**
     * Keyed by plan id; if two plan assets share an id, the one read last wins.
     */
    private static final Map<Integer, TrainingPlanModel> plans = Collections.synchronizedMap(new HashMap<>());
    private static final long NAVIGATE_GAP_MS = 800;
    private static long lastNavigate;

    public AppOpenAdManager appOpenManager;
    /**
     * Set in finally, so true means the loader has stopped, not that every step succeeded.
     */
    private volatile boolean inited;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other set-up call, because those calls and the static getters below read
        // these fields.
        sIns = this;
        instance = this;
        appContext = getApplicationContext();
        context = appContext;
        Npth.init(this);
        ActivityTracker.INSTANCE.init(this, SplashActivity.class);
        app.lifecycle.ActivityTracker.register(this);
        ads7.AdSdkInitializer.attachApplication(this);
        app.util3.AdsManager.initAds();
        ads2.AdsManager.init();
        ads6.LayoutStyle.init();
        appOpenManager = new AppOpenAdManager(this);
        Thread init = new Thread(this::initData, "app-init");
        // onCreate returns without waiting for the data, and as a daemon thread it does not hold
        // up process exit.
        init.setDaemon(true);
        init.start();
    }

    /** Background start-up: action configs, plans and GIFs. The inited flag is set however far it gets. */
    void initData() {
        try {
            // An exception in one step skips the ones after it: a config parse error leaves plans
            // and GIFs unloaded.
            loadItemConfigs();
            loadPlans();
            decryptGifs();
        } catch (Exception e) {
            Log.w("VApp", "init stopped: " + e);
        } finally {
            inited = true;
        }
    }

    private void loadItemConfigs() {
        String json = AssetReader.readAsset(CONFIG_ASSET);
        if (json == null || json.isEmpty()) return;
        // The TypeToken keeps the element type, so the JSON array becomes TrainingItemConfig
        // objects. Malformed JSON throws and stops initData.
        List<TrainingItemConfig> list = new Gson().fromJson(json, new TypeToken<List<TrainingItemConfig>>() {}.getType());
        if (list == null) return;
        for (TrainingItemConfig c : list) trainingItemConfigs.put(c.getFilename(), c);
    }

    private void loadPlans() {
        Gson gson = new Gson();
        for (String name : PLAN_ASSETS) {
            String json = AssetReader.readAsset(name);
            if (json == null || json.isEmpty()) continue;
            TrainingPlanModel plan = gson.fromJson(json, TrainingPlanModel.class);
            if (plan != null) plans.put(plan.getPlanId(), plan);
        }
    }

    /** Decrypts each action GIF from the assets into the external cache, where TrainingResources looks for it. */
    private void decryptGifs() throws Exception {
        File cache = getExternalCacheDir();
        String[] names = GIF_ASSET_DIR.isEmpty() ? null : getAssets().list(GIF_ASSET_DIR);
        if (cache == null || names == null || names.length == 0) return;
        FileDecryptor decryptor = new FileDecryptor();
        for (String name : names) {
            File plain = new File(cache, name);
            // Files already decrypted are kept, so later starts copy and decrypt only new names.
            if (plain.exists()) continue;
            // The encrypted copy is written as name.enc beside the target and deleted after
            // decryption. If decryption throws, the .enc file stays and the loop stops.
            File enc = new File(cache, name + ".enc");
            AssetReader.copyAsset(GIF_ASSET_DIR + "/" + name, enc);
            decryptor.decryptFile(enc.getPath(), plain.getPath());
            enc.delete();
        }
        hasGif = true;
    }

    public boolean hadInited() {
        return inited;
    }

    public static VApp instance() {
        return instance;
    }

    /**
     * Despite its name, this returns the application Context, not the VApp; use instance() for the
     * VApp.
     */
    public static Context getInstance() {
        return appContext;
    }

    public static Application getApp() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context appContext() {
        return appContext;
    }

    public static Context context() {
        return appContext;
    }

    public static Map<String, TrainingItemConfig> getTrainingItemConfigs() {
        return trainingItemConfigs;
    }

    public static Map<String, TrainingItemConfig> getTrainingConfigMap() {
        return trainingItemConfigs;
    }

    public static Map<Integer, TrainingPlanModel> trainingPlans() {
        return plans;
    }

    /** Click debounce: false when the last navigation was less than NAVIGATE_GAP_MS ago. */
    public static synchronized boolean canNavigate() {
        long now = SystemClock.elapsedRealtime();
        // Example: clicks at 1000 ms and 1500 ms are 500 ms apart, under the 800 ms gap, so the
        // second returns false and lastNavigate stays 1000. A click at 1900 ms is allowed.
        if (lastNavigate != 0 && now - lastNavigate < NAVIGATE_GAP_MS) return false;
        lastNavigate = now;
        return true;
    }
}
