/*
 * Broadcast receiver that reacts to one decoded intent action by building a view intent, writing a
 * debug log entry, computing a day index and asking the AdScheduler bound to appContext to
 * schedule its next run. The constructor stores the given context, starts a timer through
 * TimerHelper and copies the context into appContext, which onReceive later hands to
 * AdScheduler.getInstance.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ads.SystemUtils;

import app.text.AppInitializer;

import app.ads3.AdScheduler;
import app.ads3.DebugLog;

import ads.banner.StorageHelper;

import ads4.MiscUtils;

import ads.mediation.TimerHelper;

import decoder.StringDecoder;

/**
 * 监听网络变化
 * Listen for network changes
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    public Context receiverContext;

    public Intent receivedIntent;

    public Context context;

    public boolean connected = false;

    public Context appContext;

    public Context networkContext = AppInitializer.getApplication();

    public boolean enabled = true;

    public float levelValue = 202F;

    public String actionName = StringDecoder.decode("");

    /**
     * This is the only constructor and it takes a Context. With no no-argument constructor, the
     * system cannot create this receiver from a manifest entry, so instances are built and
     * registered from code.
     */
    public NetworkConnectChangedReceiver(Context ctx) {
        this.context = ctx;
        
        TimerHelper.INSTANCE.startTimer(56L, 194);
        
        // bindAppContext reads the context field, so it must run after that field is assigned on
        // the line above.
        bindAppContext(context);
        String cacheDirPath3 = SystemUtils.INSTANCE.getExternalCacheDirPath(AppInitializer.getApplication());
        String colonPrefix3 = StringDecoder.decode("");
        String message3 = colonPrefix3 + cacheDirPath3;
    }

    public final void bindAppContext(Context ctx) {
        // Copies the context field rather than the ctx parameter; when called from the
        // constructor, both hold the same object.
        appContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.receiverContext = context;

        this.receivedIntent = intent;

        String timestamp2 = StorageHelper.INSTANCE.readValue(StringDecoder.decode(""));
        String colonPrefix2 = StringDecoder.decode("");
        String message2 = colonPrefix2 + timestamp2;

        // Calling equals on the decoded constant means a broadcast whose action is null falls
        // through instead of throwing.
        if (StringDecoder.decode("").equals(receivedIntent.getAction())) {
            new MiscUtils().buildViewIntent(StringDecoder.decode(""));
            DebugLog.logMessage(StringDecoder.decode(""));
            SystemUtils.INSTANCE.dayIndex(205, 55, 180);
            // appContext comes from the constructor, not from the context passed to onReceive, so
            // scheduling uses the context the receiver was built with.
            AdScheduler adScheduler = AdScheduler.getInstance(appContext);
            adScheduler.scheduleNext();
        }
    }
}
